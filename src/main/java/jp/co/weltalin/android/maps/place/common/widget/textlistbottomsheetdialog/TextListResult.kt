/*
 * Parcelable pair of a selected index and its title, written and read as an Int followed by a
 * String.
 */
package jp.co.weltalin.android.maps.place.common.widget.textlistbottomsheetdialog

import android.os.Parcel
import android.os.Parcelable

data class TextListResult(val index: Int, val title: String) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TextListResult> = object : Parcelable.Creator<TextListResult> {
            // Reads in the same order as writeToParcel; the title assertion holds because a
            // non-null String is always written.
            override fun createFromParcel(parcel: Parcel) = TextListResult(parcel.readInt(), parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<TextListResult?>(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }
}
