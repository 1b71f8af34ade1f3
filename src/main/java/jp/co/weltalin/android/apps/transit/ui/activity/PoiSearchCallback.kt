/*
 * Finishes the input activity after a POI lookup for a station that is already chosen. Both paths
 * end with setStation and then finishWithResult(-1, -1). On failure, the station is returned
 * unchanged.
 */
package jp.co.weltalin.android.apps.transit.ui.activity

import jp.co.weltalin.android.apps.transit.api.PoiSearch
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.api.data.poi.PoiSearchData

class PoiSearchCallback(
    search: PoiSearch,
    val station: StationData,
    val inputActivity: InputActivity
) : retrofit2.Callback<PoiSearchData> {


    override fun onFailure(call: retrofit2.Call<PoiSearchData>, t: Throwable) {
        inputActivity.setStation(station)
        inputActivity.finishWithResult(-1, -1)
    }

    override fun onResponse(
        call: retrofit2.Call<PoiSearchData>,
        response: retrofit2.Response<PoiSearchData>
    ) {
        val toStationBundle = PoiSearch.toStationBundle(
            response.body(),
            station.type
        )
        // Only the entry under key "0" is used; it overwrites id, lat and lon but keeps the
        // station's other fields. An empty bundle, or one with no entry under that key, leaves the
        // station as it was.
        if (!toStationBundle.isEmpty && toStationBundle.getSerializable("0") != null) {
            val stationData = toStationBundle.getSerializable("0") as StationData
            station.id = stationData.id
            station.lat = stationData.lat
            station.lon = stationData.lon
        }
        inputActivity.setStation(station)
        inputActivity.finishWithResult(-1, -1)
    }

}
