/*
 * A parcelable value pairing a roll index with its display name. writeToParcel writes the index
 * and then the name, and ResultCreator reads them back in the same order. Equality and hashing use
 * both fields.
 */
package jp.co.weltalin.android.maps.place.common.widget.rollabledialog

import android.os.Parcel
import android.os.Parcelable

/**
 * RollableText におけるロール情報.
 */
class RollableTextResult(
    /** ロールのインデックス. */
    val index: Int,
    /** ロールの表示名. */
    val display: String
) : Parcelable {

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        parcel.writeString(display)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RollableTextResult) return false

        if (index != other.index) return false
        if (display != other.display) return false

        return true
    }

    override fun hashCode(): Int {
        var result = index
        // Example: index 2 gives 62 plus the display string's hash.
        result = 31 * result + display.hashCode()
        return result
    }

    override fun toString(): String {
        return "RollableTextResult(index=$index, display=$display)"
    }

    class ResultCreator : Parcelable.Creator<RollableTextResult> {
        override fun createFromParcel(source: Parcel): RollableTextResult {
            // The `!!` cannot fail on data written by writeToParcel, because display is never
            // null.
            return RollableTextResult(source.readInt(), source.readString()!!)
        }

        override fun newArray(size: Int): Array<RollableTextResult?> {
            return arrayOfNulls(size)
        }
    }

    @Suppress("UNUSED")
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RollableTextResult> = ResultCreator()
    }
}
