/*
 * Bundles four nullable strings, all defaulting to null, and makes them Parcelable so they can
 * travel in an Intent or Bundle. writeToParcel and the private creator handle the fields in the
 * same order: fromAct, fromPt, fromCt, then categoryName. Keeping both sides in step is what lets
 * a parcel round-trip correctly.
 */
package jp.co.weltalin.android.maps.place.presentation.logging

import android.os.Parcel
import android.os.Parcelable

data class FromLog(
    val fromAct: String? = null,
    val fromPt: String? = null,
    val fromCt: String? = null,
    val categoryName: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(fromAct)
        out.writeString(fromPt)
        out.writeString(fromCt)
        out.writeString(categoryName)
    }

    @Suppress("UNUSED")
    private class FromLogCreator : Parcelable.Creator<FromLog> {
        /**
         * readString returns null wherever a null was written, so absent values round-trip as null
         * without any !! checks.
         */
        override fun createFromParcel(parcel: Parcel): FromLog {
            return FromLog(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<FromLog?> = arrayOfNulls(size)
    }

    companion object {
        @Suppress("UNUSED")
        @JvmField
        val CREATOR: Parcelable.Creator<FromLog> = FromLogCreator()
    }
}
