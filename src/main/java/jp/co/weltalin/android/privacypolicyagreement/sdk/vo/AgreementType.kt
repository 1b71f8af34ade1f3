/*
 * Agreement strictness levels that turn into a lowercase wire string and pass through a Parcel by
 * constant name.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk.vo

import android.os.Parcel
import android.os.Parcelable
import app.valueprovider.StringValueProvider

enum class AgreementType : Parcelable, StringValueProvider {
    OPTIONAL, REQUIRED, STRICTLY_REQUIRED;

    override fun describeContents(): Int = 0

    /**
     * Lowercases the name and swaps underscores for hyphens, so STRICTLY_REQUIRED becomes
     * "strictly-required".
     */
    override fun toValue(): String = name.lowercase().replace("_", "-")

    override fun writeToParcel(out: Parcel, flags: Int): Unit = out.writeString(name)

    class Creator : Parcelable.Creator<AgreementType> {
        // Reads back the name that writeToParcel wrote. The !! throws on a null string, and
        // valueOf throws on an unknown name.
        override fun createFromParcel(parcel: Parcel): AgreementType = AgreementType.valueOf(parcel.readString()!!)
        override fun newArray(size: Int): Array<AgreementType?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AgreementType> = Creator()
    }
}
