/*
 * Carries a point's gId, name and LatLng location across a Parcel. writeToParcel writes the two
 * strings and then hands the location to its own writer. The private creator reads the values back
 * in that same order.
 */
package jp.co.weltalin.android.maps.place.presentation.bridge.model

import android.os.Parcel
import android.os.Parcelable
import jp.co.weltalin.android.maps.place.domain.model.place.LatLng

class PoiData(val gId: String, val name: String, val location: LatLng) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here must match createFromParcel, or the reader would consume the wrong
     * values.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(gId)
        out.writeString(name)
        location.writeToParcel(out, flags)
    }

    private class PoiDataCreator : Parcelable.Creator<PoiData> {
        /**
         * The !! throws a NullPointerException if a null string was written, because both
         * properties are non-null.
         */
        override fun createFromParcel(parcel: Parcel): PoiData = PoiData(
            parcel.readString()!!,
            parcel.readString()!!,
            LatLng.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<PoiData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PoiData> = PoiDataCreator()
    }
}
