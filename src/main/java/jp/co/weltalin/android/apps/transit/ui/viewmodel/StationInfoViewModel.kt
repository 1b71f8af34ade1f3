/*
 * Builds the result for the station info screen once, in the constructor, from JSON strings kept
 * in the SavedStateHandle. The station JSON under "key_station_data" decides the outcome: when it
 * is missing or can't be parsed, the result is Failure. Otherwise the result is Success, carrying
 * the facilities parsed from "key_facility". Any facility string that fails to parse is skipped.
 */
package jp.co.weltalin.android.apps.transit.ui.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.google.gson.JsonSyntaxException
import station.StationInfoRepository
import jp.co.weltalin.android.apps.transit.api.data.FacilityData
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.util.GsonProvider
import station.model.FacilityInfo
import station.model.StationInfo
import station.model.StationSearchResult

/**
 * 駅情報の画面を表示するViewModel
 *
 * @param savedStateHandle SavedStateHandle
 * @param dependency StationInfoRepository
 */
class StationInfoViewModel(
    savedStateHandle: SavedStateHandle,
    dependency: StationInfoRepository,
) : ViewModel() {

    /**
     * 画面に表示する駅情報の取得結果
     */
    val navigationState: StationSearchResult

    init {
        val facilityListString = savedStateHandle.get<List<String>>("key_facility")
        val stationDataString = savedStateHandle.get<String>("key_station_data")

        if (stationDataString != null) {
            // 施設情報
            val facilityInfoList: ArrayList<FacilityInfo> = arrayListOf()
            // A missing facility list counts as empty, so a station with no facilities still gives
            // Success with an empty list.
            facilityListString.orEmpty().forEach {
                val facilityData = try {
                    GsonProvider.gson.fromJson(it, FacilityData::class.java)
                } catch (e: JsonSyntaxException) {
                    // Only JsonSyntaxException is caught here; for example, of three strings with
                    // the second malformed, two FacilityInfo entries result.
                    null
                }
                facilityData?.run {
                    facilityInfoList.add(
                        FacilityInfo(
                            name = this.name,
                            _guidance = this.guidance
                        )
                    )
                }
            }

            // 駅情報
            val stationData = try {
                GsonProvider.gson.fromJson(stationDataString, StationData::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }

            navigationState = stationData?.let {
                StationSearchResult.Success(
                    facilityList = facilityInfoList,
                    stationInfo = if (stationData.name != null && stationData.kananame != null) {
                        StationInfo(
                            name = it.name,
                            kana = it.kananame,
                        )
                    } else {
                        // When name or kananame is null, Success is still returned, with a null
                        // stationInfo next to the parsed facilities.
                        null
                    }
                )
            } ?: StationSearchResult.Failure
        } else {
            navigationState = StationSearchResult.Failure
        }
    }
}
