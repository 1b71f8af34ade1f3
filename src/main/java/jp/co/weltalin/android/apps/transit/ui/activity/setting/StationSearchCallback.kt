/*
 * Retrofit callback for a POI search from StationRegisterActivity. It turns the response into a
 * bundle of stations and shows the first station's name and kana name. A failed call, an empty
 * bundle or a missing first entry shows the search error instead.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.setting

import jp.co.weltalin.android.apps.transit.api.PoiSearch
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.api.data.poi.PoiSearchData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StationSearchCallback(
    @Suppress("UNUSED_PARAMETER") poiSearch: PoiSearch,
    @JvmField val activity: StationRegisterActivity
) : Callback<PoiSearchData> {

    override fun onFailure(d: Call<PoiSearchData>?, t: Throwable?) {
        activity.showSearchError()
    }

    override fun onResponse(call: Call<PoiSearchData>, res: Response<PoiSearchData>) {
        // The body may be null on an error response. toStationBundle receives it as it is.
        val stationData = PoiSearch.toStationBundle(res.body(), 1)
        val size = stationData.size()
        val stationRegisterActivity = this.activity
        // An empty bundle means no station matched, so the error is shown.
        if (size < 1) {
            stationRegisterActivity.showSearchError()
            return
        }
        // Entries are looked up by string keys, and the first one is under "0". If that entry is
        // absent or null, the else branch shows the error.
        val stationData2 = stationData.getSerializable("0") as StationData?
        if (stationData2 != null) {
            // The station is stored before the fields are filled, so the activity holds the
            // station that is shown.
            stationRegisterActivity.stationData = stationData2
            stationRegisterActivity.mBinding.infoText.setText(stationData2.name)
            stationRegisterActivity.mBinding.nameText.setText(stationData2.kananame)
        } else {
            stationRegisterActivity.showSearchError()
        }
    }
}
