/*
 * Failure carries no data, while Success holds the facility list and a possibly null StationInfo.
 */
package station.model

sealed class StationSearchResult {
    data object Failure : StationSearchResult()
    data class Success(val facilityList: ArrayList<FacilityInfo>, val stationInfo: StationInfo?): StationSearchResult()
}
