package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import android.os.Build
import app.api.client.CallbackWrapper
import jp.co.weltalin.android.apps.transit.api.PoiSearch
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.api.data.poi.PoiSearchData
import jp.co.weltalin.android.apps.transit.ui.fragment.spot.SpotViewModel.StationState
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Produces StationState values for one query station and closes the channel after the final state.
 * If the collector stops first, the pending request is cancelled.
 */
private class StationSearchProducer(
    private val searchStation: StationData?,
    private val queryStation: StationData?,
    private val viewModel: SpotViewModel
) {
    suspend fun produce(scope: ProducerScope<StationState>) {
        val poiSearch = PoiSearch()
        // Stations of search type 2 are looked up through the POI search
        val call = if (searchStation != null && searchStation.stationSearchType == 2) {
            // An id is used before a name. With neither, no request is built.
            when {
                !queryStation?.id.isNullOrEmpty() -> poiSearch.search(
                    linkedMapOf(
                        "x_binary_filter" to
                                "X_transit_BinaryFilterCustom1:d6bcaacdc290fff4103edc897eabd45d AND X_transit_BinaryFilterCustom2:${queryStation?.id.orEmpty()}",
                        ".src" to "transit_app_stationdetail",
                        "results" to "1",
                        "detail" to "navi"
                    )
                )
                !queryStation?.name.isNullOrEmpty() -> poiSearch.searchStationWithConditionAndResults(
                    queryStation?.name.orEmpty(),
                    "1",
                    PoiSearch.PoiSearchCondition.And
                )
                else -> null
            }
        } else {
            when {
                !queryStation?.id.isNullOrEmpty() -> poiSearch.searchStationById(queryStation?.id.orEmpty())
                !queryStation?.name.isNullOrEmpty() -> poiSearch.searchStationWithConditionAndResults(
                    queryStation?.name.orEmpty(),
                    "1",
                    PoiSearch.PoiSearchCondition.And
                )
                else -> null
            }
        }

        // There is nothing to query, so the flow ends at once in StationIdle and StationPending is
        // never sent.
        if (call == null) {
            scope.sendAndClose(StationState.StationIdle)
            return
        }

        // Pending is sent before the request so the UI can show loading while the call is in
        // flight.
        scope.trySend(StationState.StationPending)

        call.enqueue(
            CallbackWrapper(
                StationSearchCallback(poiSearch, searchStation, viewModel, scope)
            )
        )

        // Suspends until a callback closes the channel. If the collector cancels first, the
        // in-flight call is cancelled here.
        scope.awaitClose {
            call.cancel()
        }
    }

    private class StationSearchCallback(
        poiSearch: PoiSearch,
        private val searchStation: StationData?,
        viewModel: SpotViewModel,
        private val scope: ProducerScope<StationState>
    ) : Callback<PoiSearchData> {
        /**
         * Any failure ends in StationIdle, not StationFailed.
         */
        override fun onFailure(call: Call<PoiSearchData>, t: Throwable) {
            scope.sendAndClose(StationState.StationIdle)
        }

        override fun onResponse(
            call: Call<PoiSearchData>,
            response: Response<PoiSearchData>
        ) {
            // The same search type that chose the request shapes the bundle. A null search station
            // counts as type 0.
            val stationData = PoiSearch.toStationBundle(
                response.body(),
                searchStation?.stationSearchType ?: 0
            )
            // An empty bundle means no match and gives StationFailed. An entry at key "0" that is
            // not StationData gives StationIdle.
            if (stationData.size() > 0) {
                // The typed getSerializable overload exists only from API 33. Older releases need
                // the deprecated call and a cast.
                val station = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    stationData.getSerializable("0", StationData::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    stationData.getSerializable("0") as? StationData
                }
                if (station != null) {
                    scope.sendAndClose(StationState.StationFound(station))
                } else {
                    scope.sendAndClose(StationState.StationIdle)
                }
            } else {
                scope.sendAndClose(StationState.StationFailed)
            }
        }
    }

    companion object {
        /**
         * Each terminal path sends its state and then closes, so nothing can follow the final
         * state.
         */
        private fun ProducerScope<StationState>.sendAndClose(state: StationState) {
            trySend(state)
            close()
        }
    }
}
