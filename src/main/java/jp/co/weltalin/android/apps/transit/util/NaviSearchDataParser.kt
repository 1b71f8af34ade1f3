package jp.co.weltalin.android.apps.transit.util

import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData
import org.json.JSONException
import org.json.JSONObject

/**
 * 経路検索結果の JSON（NaviData.toString()）から出発地・目的地・経由地を読み、[result] に置く。
 * 各地点は QueryInfo の Target を Dictionary の Station の Id で引いて埋める
 * （NaviResultConverter.pointToJson の逆）。
 */
class NaviSearchDataParser {

    companion object {
        /** 最後に [parse] した結果。 */
        @JvmStatic
        var result: NaviSearchData? = null
    }

    @Throws(JSONException::class)
    fun parse(json: JSONObject) {
        val data = NaviSearchData()
        val stations = HashMap<String, JSONObject>()
        json.optJSONObject("Dictionary")?.optJSONArray("Station")?.let { array ->
            for (i in 0 until array.length()) {
                val station = array.getJSONObject(i)
                stations[station.optString("Id")] = station
            }
        }
        val resultInfo = json.getJSONObject("ResultInfo")
        data.webUrl = resultInfo.optString("WebUrl", null)
        data.shareUrl = resultInfo.optString("ShareUrl", null)
        data.EngineVer = resultInfo.optString("EngineVer", null)
        data.forceAverageSearch = resultInfo.optString("ForceAverageSearch", null)
        data.naviParams = resultInfo.optString("NaviParams", null)
        data.startStationList = ArrayList()
        data.goalStationList = ArrayList()
        data.viaStationList = ArrayList()
        val features = resultInfo.optJSONObject("QueryInfo")?.optJSONArray("Feature")
        if (features != null) {
            for (i in 0 until features.length()) {
                val feature = features.getJSONObject(i)
                val target = feature.getJSONObject("Station").optString("Target")
                val point = toPoint(target, stations[target])
                point.position = feature.optInt("Position", -1)
                when (feature.optString("Type")) {
                    "from" -> data.startStationList.add(point)
                    "to" -> data.goalStationList.add(point)
                    "via" -> data.viaStationList.add(point)
                }
            }
        }
        result = data
    }

    private fun toPoint(target: String, station: JSONObject?): NaviSearchData.NaviPointData =
        NaviSearchData.NaviPointData().apply {
            this.target = target
            station ?: return@apply
            stationName = station.optString("Name", null)
            stationCode = station.optString("StationCode", null)
            gid = station.optString("Gid", null)
            areaCode = station.optString("AreaCode", null)
            shortAddress = station.optString("ShortAddress", null)
            type = station.optString("Type", null)
            // 座標は「経度,緯度」の順
            station.optJSONObject("Geometry")?.optString("Coordinates", null)?.split(",")?.let {
                if (it.size == 2) {
                    lon = it[0]
                    lat = it[1]
                }
            }
            station.optString("NearStationCoordinates", null)?.split(",")?.let {
                if (it.size == 2) {
                    nearStLon = it[0]
                    nearStLat = it[1]
                }
            }
            station.optString("GuidePointCoordinates", null)?.split(",")?.let {
                if (it.size == 2) {
                    lonGuide = it[0]
                    latGuide = it[1]
                }
            }
            nearStNm = station.optString("NearStationName", null)
            nearStCd = station.optString("NearStationCode", null)
            levelGuide = station.optString("GuidePointLevel", null)
            governmentCode = station.optString("GovernmentCode", null)
            airportCode = station.optString("AirportCode", null)
            anaDPAirportCode = station.optString("ANADPAirportCode", null)
            jalDPAirportCode = station.optString("JALDPAirportCode", null)
        }
}
