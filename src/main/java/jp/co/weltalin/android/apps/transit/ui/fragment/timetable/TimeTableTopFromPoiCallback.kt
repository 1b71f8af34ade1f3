/*
 * Passes the bus stop POI search result to TimeTableTopFragment. A response stores its body in
 * busSearchResult and counts down the fragment's latch. Cancellation or failure calls
 * onBusSearchFailed instead and does not count down.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import app.api.client.CancellableCallback
import jp.co.weltalin.android.apps.transit.api.data.poi.PoiSearchData
import retrofit2.Call
import retrofit2.Response

/**
 * POI検索APIの結果を受け取るコールバック
 *
 * @property fragment [TimeTableTopFragment]
 */
class TimeTableTopFromPoiCallback(private val fragment: TimeTableTopFragment) : CancellableCallback<PoiSearchData> {

    override fun onCanceled() {
        fragment.onBusSearchFailed()
    }

    override fun onResponse(call: Call<PoiSearchData>, response: Response<PoiSearchData>) {
        val body = response.body()

        // A null body, such as from an error status, is still stored and still counts the latch
        // down.
        fragment.busSearchResult = body
        fragment.latch?.countDown()
    }

    override fun onFailure(call: Call<PoiSearchData>, t: Throwable) {
        fragment.onBusSearchFailed()
    }
}
