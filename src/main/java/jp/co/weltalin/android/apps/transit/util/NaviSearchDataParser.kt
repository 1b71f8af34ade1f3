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
        // 全駅（Id で引く）と経路（Feature の並び）。NaviResultConverter.routesToJson の逆
        stations.forEach { (id, station) -> data.points[id] = toPoint(id, station) }
        json.optJSONArray("Feature")?.let { routes ->
            for (i in 0 until routes.length()) data.routes.add(toRoute(routes.getJSONObject(i)))
        }
        result = data
    }

    private fun toRoute(feature: JSONObject): NaviSearchData.NaviRouteData = NaviSearchData.NaviRouteData().apply {
        id = feature.optInt("Id")
        val info = feature.optJSONObject("RouteInfo") ?: return@apply
        val property = info.optJSONObject("Property") ?: JSONObject()
        RouteSectionXml = info.optString("RouteSectionXml", null)
        serialize = property.optString("SerializeData", null)
        orgParams = property.optString("OrgParams", null)
        AvailUserPass = property.optBoolean("AvailUserPass")
        transfercount = property.optInt("TransferCount")
        onBoardTime = property.optInt("TimeOnBoard")
        totaltime = onBoardTime + property.optInt("TimeOther")
        totaldistance = property.optInt("Distance")
        tourismSpot = property.optString("TourismSpot", null)
        property.optJSONObject("TotalPrice")?.let {
            totalPrice = it.optString("TotalPrice", null)
            totalExpPrice = it.optString("TotalExpPrice", null)
            totalOrgPrice = it.optString("TotalOrgPrice", null)
            farePrice = it.optString("FarePrice", null)
        }
        info.optJSONArray("Edge")?.let { list ->
            for (i in 0 until list.length()) edges.add(toEdge(list.getJSONObject(i)))
        }
        startTime = edges.firstOrNull()?.departureDatetime
        goalTime = edges.lastOrNull { it.arrivalDatetime != null }?.arrivalDatetime
        addGoalEdge()
    }

    private fun toEdge(json: JSONObject): NaviSearchData.Edge = NaviSearchData.Edge().apply {
        val property = json.optJSONObject("Property") ?: JSONObject()
        edgeid = property.optInt("EdgeId")
        passStCount = property.optInt("StopStationCount")
        time = property.optInt("TimeOnBoard")
        traffic = property.optInt("Traffic")
        railname = property.optString("RailName", null)
        // 表示名が無ければ路線名
        railDispName = property.optString("RailDisplayName", property.optString("RailName"))
        expTrainType = property.optInt("ExpTrainType")
        fromState = property.optInt("FromState")
        toState = property.optInt("ToState")
        distance = property.optInt("Distance")
        ticketGateName = property.optString("TicketGateName")
        destination = property.optString("Destination", null)
        timeType = property.optString("TimeType", null)
        departureDatetime = property.optString("DepartureDatetime", null)
        arrivalDatetime = property.optString("ArrivalDatetime", null)
        departureTrackNumber = property.optString("DepartureTrackNumber", null)
        arrivalTrackNumber = property.optString("ArrivalTrackNumber", null)
        val vertices = json.optJSONArray("Vertex")
        for (i in 0 until (vertices?.length() ?: 0)) {
            val vertex = vertices!!.getJSONObject(i)
            val target = vertex.optJSONObject("Property")?.optJSONObject("Station")?.optString("Target", null)
            when (vertex.optString("Type")) {
                "Start" -> startPointTarget = target
                "End" -> goalPointTarget = target
            }
        }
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
