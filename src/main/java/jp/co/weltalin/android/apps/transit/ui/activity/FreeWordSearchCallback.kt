/*
 * Turns a POI search response into the free-word view model's state. A failed call, a missing body
 * or zero features sets WebLinkState. Otherwise each feature becomes a StationData whose type and
 * naviType come from its transit search info, and the list is wrapped in ResultsState. The
 * callback only writes mutableState; reading that state is left to the view model's observers.
 */
package jp.co.weltalin.android.apps.transit.ui.activity

import jp.co.weltalin.android.apps.transit.api.PoiSearch
import jp.co.weltalin.android.apps.transit.api.data.poi.Feature.TransitSearchInfo.TransitSearchInfoType
import jp.co.weltalin.android.apps.transit.api.data.poi.PoiSearchData

class FreeWordSearchCallback(
    private val stateHolder: FreeWordActivity.FreeWordViewModel
) : retrofit2.Callback<PoiSearchData> {

    override fun onFailure(call: retrofit2.Call<PoiSearchData>, t: Throwable) {
        stateHolder.mutableState.value = FreeWordActivity.FreeWordViewModel.WebLinkState
    }

    override fun onResponse(
        call: retrofit2.Call<PoiSearchData>,
        response: retrofit2.Response<PoiSearchData>
    ) {
        val poiSearchData = response.body()
        val featureCount = poiSearchData?.features?.size
        // 検索結果が取得できない、または0件の場合
        if (featureCount == null || featureCount == 0) {
            stateHolder.mutableState.value = FreeWordActivity.FreeWordViewModel.WebLinkState
            return
        }

        // A feature whose conversion or type lookup throws becomes null, and mapNotNull drops it.
        // For example, 3 features where one throws give a ResultsState of 2 stations. If every
        // feature throws, the result is an empty ResultsState, not WebLinkState.
        stateHolder.mutableState.value =
            FreeWordActivity.FreeWordViewModel.ResultsState(
                (poiSearchData?.features ?: emptyList())
                    .mapNotNull { poiSearchFeature ->
                        try {
                            val station = PoiSearch.toStationData(poiSearchFeature)
                            // The type string may be null; it is passed to the companion valueOf
                            // as-is, and any exception it raises is caught below.
                            val type =
                                TransitSearchInfoType.Companion.valueOf(
                                    poiSearchFeature.transitSearchInfo?.type
                                )
                            when (type) {
                                // Station maps to type 1 and naviType 1, and Bus maps to 2 and 32.
                                // Every other value maps to 3 and 128.
                                TransitSearchInfoType.Station -> {
                                    station.type = 1
                                    station.naviType = 1
                                }

                                TransitSearchInfoType.Bus -> {
                                    station.type = 2
                                    station.naviType = 32
                                }

                                else -> {
                                    station.type = 3
                                    station.naviType = 128
                                }
                            }
                            station
                        } catch (e: Exception) {
                            null
                        }
                    }
            )
    }

}
