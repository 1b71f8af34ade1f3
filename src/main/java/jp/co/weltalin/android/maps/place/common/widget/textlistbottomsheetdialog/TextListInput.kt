/*
 * Carries one entry of a text list across a Parcel: an optional drawable icon, the text, a bold
 * flag that defaults to true, and two optional color resources. writeToParcel and CREATOR must
 * handle the fields in the same order. Each nullable Int is written as a presence flag, 0 or 1,
 * followed by the value only when present. For example, icon null, bold text and textColor 7 write
 * 0, text, 1, 1, 7, 0.
 */
package jp.co.weltalin.android.maps.place.common.widget.textlistbottomsheetdialog

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

data class TextListInput(
    @DrawableRes
    val icon: Int? = null,
    val text: String,
    val boldText: Boolean = true,
    @ColorRes
    val textColor: Int? = null,
    @ColorRes
    val textColorSelector: Int? = null
) : Parcelable {

    /**
     * Any change to the field order or the flag scheme here needs the same change in
     * createFromParcel, or later reads land on the wrong values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (icon == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(icon)
        }
        parcel.writeString(text)
        parcel.writeInt(if (boldText) 1 else 0)
        if (textColor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(textColor)
        }
        if (textColorSelector == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(textColorSelector)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TextListInput> = object : Parcelable.Creator<TextListInput> {
            // A flag of 0 yields null without reading another Int. The text is asserted non-null
            // because writeToParcel always writes the non-null text.
            override fun createFromParcel(parcel: Parcel) = TextListInput(
                parcel.readInt().let { result ->
                    if (result == 0) null else parcel.readInt()
                },
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt().let { result ->
                    if (result == 0) null else parcel.readInt()
                },
                parcel.readInt().let { result ->
                    if (result == 0) null else parcel.readInt()
                }
            )

            override fun newArray(size: Int) = arrayOfNulls<TextListInput?>(size)
        }
    }
}
