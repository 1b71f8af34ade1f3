/*
 * Carries a selected spot and its travel types through a Parcel, writing the spot first, then a
 * count, then each type's enum name, and reading them back in that same order.
 */
package jp.co.weltalin.android.maps.place.presentation.poiend.dialog

import android.os.Parcel
import android.os.Parcelable
import jp.co.weltalin.android.maps.place.presentation.bridge.model.PoiData
import jp.co.weltalin.android.maps.place.presentation.bridge.model.TravelType

/**
 * @param poiData ナビ先として選択されたスポット
 * @param travelTypes 移動手段の一覧
 */
data class RequestNaviTypeData(
    val poiData: PoiData,
    val travelTypes: List<TravelType>,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * createFromParcel reads the fields in exactly this order, so the two methods must change
     * together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        poiData.writeToParcel(out, flags)
        out.writeInt(travelTypes.size)
        travelTypes.forEach {
            out.writeString(it.name)
        }
    }

    /**
     * Parcelable looks up this object by the name CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<RequestNaviTypeData> {
        override fun createFromParcel(parcel: Parcel): RequestNaviTypeData {
            val poiData = PoiData.CREATOR.createFromParcel(parcel)
            val travelTypeSize = parcel.readInt()
            val travelTypes = ArrayList<TravelType>(travelTypeSize)
            for (i in 0 until travelTypeSize) {
                travelTypes.add(
                    TravelType.valueOf(parcel.readString()!!)
                )
            }
            return RequestNaviTypeData(poiData, travelTypes)
        }

        override fun newArray(size: Int): Array<RequestNaviTypeData?> {
            return arrayOfNulls(size)
        }
    }
}
