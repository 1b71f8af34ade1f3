/*
 * Builds query maps for a POI search endpoint and turns its responses into station objects packed
 * into Android Bundles. Each search method fills an ordered map with a sort, a query, a result
 * count, a binary filter and a source tag. Some methods then pass the map through
 * addDefaultParams, which fills in detail and sort only when they are missing. The map goes to
 * search or searchByLatLon, which return unexecuted Retrofit Calls from one lazily created
 * service. The companion converters read the features of a PoiSearchData, and each bundle entry is
 * keyed by that feature's position in the response list.
 */
package jp.co.weltalin.android.apps.transit.api

import android.os.Bundle
import app.api.client.ServiceFactory
import jp.co.weltalin.android.apps.transit.api.data.AccessStationData
import jp.co.weltalin.android.apps.transit.api.data.MelribexData
import jp.co.weltalin.android.apps.transit.api.data.DirectionData
import jp.co.weltalin.android.apps.transit.api.data.ExitData
import jp.co.weltalin.android.apps.transit.api.data.FacilityData
import jp.co.weltalin.android.apps.transit.api.data.RailInfoData
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.api.data.poi.Feature
import jp.co.weltalin.android.apps.transit.api.data.poi.PoiSearchData
import jp.co.weltalin.android.apps.transit.timer.api.data.RailDirectionData
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.QueryMap
import org.json.JSONException

class PoiSearch : ServiceFactory() {

    /**
     * The service is created on first access and then shared by every search method of this
     * instance.
     */
    private val service by lazy {
        createService<PoiSearchService>()
    }

    interface PoiSearchService {
        @GET("/v1/poiSearch")
        fun get(
            @QueryMap fields: Map<String, String>
        ): Call<PoiSearchData>

        /**
         * This hits the same path as get, but also sends the position in a request header rather
         * than in the query map.
         */
        @GET("/v1/poiSearch")
        fun getWithLatLon(
            @Header("X-LIP-Geolocation") lonlat: String,
            @QueryMap fields: Map<String, String>
        ): Call<PoiSearchData>
    }

    /**
     * src is sent as the ".src" query value. And is used by searchStationWithResults and the
     * nearby searches; Or is reached only when a caller passes it to the condition-taking methods.
     */
    enum class PoiSearchCondition(val src: String) {
        And("transit_app_station"),
        Or("transit_app_search")
    }

    fun search(fields: LinkedHashMap<String, String>): Call<PoiSearchData> {
        return service.get(fields)
    }

    fun searchByLatLon(latitude: Double, longitude: Double, fields: LinkedHashMap<String, String>): Call<PoiSearchData> {
        // Longitude comes first in the header value. For example, latitude 35.6 and longitude
        // 139.7 produce "Position=[139.7,35.6]".
        return service.getWithLatLon("Position=[$longitude,$latitude]", fields)
    }

    /**
     * This delegates with the And condition, so ".src" becomes "transit_app_station".
     */
    fun searchStationWithResults(stationName: String, results: String): Call<PoiSearchData> {
        return searchStationWithCondition(stationName, results, PoiSearchCondition.And)
    }

    fun searchStationWithCondition(
        stationName: String,
        results: String,
        condition: PoiSearchCondition
    ): Call<PoiSearchData> {
        // linkedMapOf keeps insertion order, so the parameters are added in a fixed order.
        val fields = linkedMapOf(
            "sort" to "relevancy",
            "query" to stationName,
            "results" to results
        )
        fields["x_binary_filter"] = "X_transit_BinaryFilterCustom1:64eb1163b0f13dacfd3a5cb96b333a53"
        fields[".src"] = condition.src
        // sort is already "relevancy", so this call only adds detail=navi.
        addDefaultParams(fields)
        return search(fields)
    }

    /**
     * This matches searchStationWithCondition except for the binary filter value.
     */
    fun searchStationWithConditionAndResults(
        stationName: String,
        results: String,
        condition: PoiSearchCondition
    ): Call<PoiSearchData> {
        val fields = linkedMapOf(
            "sort" to "relevancy",
            "query" to stationName,
            "results" to results
        )
        fields["x_binary_filter"] = "X_transit_BinaryFilterCustom1:d6bcaacdc290fff4103edc897eabd45d"
        fields[".src"] = condition.src
        addDefaultParams(fields)
        return search(fields)
    }

    /**
     * addDefaultParams is not called, so detail and sort are set here directly. The name is quoted
     * inside the filter, and results=1 asks for a single station.
     */
    fun searchStationExact(stationExactName: String): Call<PoiSearchData> {
        val fields = linkedMapOf(
            "sort" to "-X_transit_StaticScoreCustom1",
            "x_binary_filter" to "X_transit_BinaryFilterCustom1:d6bcaacdc290fff4103edc897eabd45d AND X_transit_BinaryFilterCustom3:\"$stationExactName\"",
            ".src" to "transit_app_stationdetail",
            "results" to "1",
            "detail" to "navi"
        )
        return search(fields)
    }

    /**
     * stationId is inserted into the filter without quotes, unlike the name-based lookups.
     */
    fun searchStationById(stationId: String): Call<PoiSearchData> {
        val fields = linkedMapOf(
            "x_binary_filter" to "X_transit_BinaryFilterCustom1:64eb1163b0f13dacfd3a5cb96b333a53 AND X_transit_BinaryFilterCustom2:$stationId",
            ".src" to "transit_app_stationdetail",
            "results" to "1",
            "detail" to "navi"
        )
        return search(fields)
    }

    /**
     * start is sent as a string offset for paging. Because sort is set first, addDefaultParams
     * adds only detail=navi.
     */
    fun searchSpot(start: Int, spotName: String, results: String): Call<PoiSearchData> {
        val fields = linkedMapOf(
            "results" to results,
            "start" to start.toString(),
            "query" to spotName,
            "sort" to "relevancy",
            "ac" to "JP"
        )
        fields[".src"] = "transit_app_search"
        addDefaultParams(fields)
        return search(fields)
    }

    /**
     * This is identical to searchStationExact except for the first filter value.
     */
    fun searchStationDetail(stationExactName: String): Call<PoiSearchData> {
        val fields = linkedMapOf(
            "sort" to "-X_transit_StaticScoreCustom1",
            "x_binary_filter" to "X_transit_BinaryFilterCustom1:64eb1163b0f13dacfd3a5cb96b333a53 AND X_transit_BinaryFilterCustom3:\"$stationExactName\"",
            ".src" to "transit_app_stationdetail",
            "results" to "1",
            "detail" to "navi"
        )
        return search(fields)
    }

    /**
     * detail is set to navi_simple before addSearchParams, so addDefaultParams keeps it and only
     * adds sort=geo.
     */
    fun searchNearbySimple(latitude: Double, longitude: Double): Call<PoiSearchData> {
        val fields = linkedMapOf(
            "detail" to "navi_simple"
        )
        addSearchParams(fields)
        return searchByLatLon(latitude, longitude, fields)
    }

    /**
     * This differs from searchNearbyWithResults only in the binary filter value. Both end up with
     * detail=navi and sort=geo.
     */
    fun searchNearbyByResults(
        latitude: Double,
        longitude: Double,
        results: String
    ): Call<PoiSearchData> {
        val fields = linkedMapOf(
            "results" to results
        )
        addSearchParams(fields)
        return searchByLatLon(latitude, longitude, fields)
    }

    fun searchNearbyWithResults(
        latitude: Double,
        longitude: Double,
        results: String
    ): Call<PoiSearchData> {
        val fields = linkedMapOf(
            "results" to results
        )
        fields["x_binary_filter"] = "X_transit_BinaryFilterCustom1:d6bcaacdc290fff4103edc897eabd45d"
        fields[".src"] = PoiSearchCondition.And.src
        addDefaultParams(fields)
        return searchByLatLon(latitude, longitude, fields)
    }

    companion object {

        /**
         * Any existing x_binary_filter and ".src" are overwritten, and then the defaults are
         * filled in.
         */
        fun addSearchParams(fields: LinkedHashMap<String, String>) {
            fields["x_binary_filter"] = "X_transit_BinaryFilterCustom1:64eb1163b0f13dacfd3a5cb96b333a53"
            fields[".src"] = PoiSearchCondition.And.src

            addDefaultParams(fields)
        }

        /**
         * Only missing keys are filled, so a caller overrides a default by setting the key first.
         * An empty map ends with detail=navi and sort=geo.
         */
        fun addDefaultParams(fields: LinkedHashMap<String, String>) {
            if (!fields.containsKey("detail")) {
                fields["detail"] = "navi"
            }
            if (!fields.containsKey("sort")) {
                fields["sort"] = "geo"
            }
        }

        /**
         * Searialize data from [PoiSearchData] as [StationData]
         * @param data a [PoiSearchData]
         * @param searchType search type
         * @return [Bundle] as map string of serialized [StationData]
         */
        fun toStationBundle(data: PoiSearchData?, searchType: Int): Bundle {
            // An empty Bundle, not null, is returned when data or its features are null.
            val bundle = Bundle()
            data?.features?.let { features -> //data not null, features not null
                var i = 0

                for (f in features) {
                    try {
                        val stationData = toStationData(f)
                        // A feature is skipped when its id is null or empty, or when converting it
                        // throws.
                        stationData.id?.let { id ->
                            if (id.isNotEmpty()) {
                                stationData.type = searchType

                                // searchType 1 gives naviType 1; any other value, such as 2, gives
                                // naviType 32.
                                if (searchType == 1) {
                                    stationData.naviType = 1
                                } else {
                                    stationData.naviType = 32
                                }

                                bundle.putSerializable(i.toString(), stationData)
                            }
                        }
                    } catch(e: Exception) {
                        // features that cannot be converted are skipped
                    }
                    // The counter advances for skipped features too, so the keys can have gaps.
                    // For example, if the second of three features has no id, the keys are "0" and
                    // "2".
                    i++
                }
            }
            return bundle
        }

        /**
         * Unlike toStationBundle, this returns null when data or its features are null. A
         * JSONException stops the loop and returns the entries already added; other exceptions
         * propagate to the caller.
         */
        fun toTimerStationBundle(data: PoiSearchData?): Bundle? {
            data?.features?.let { features ->
                val bundle = Bundle()

                try {
                    var index = 0
                    for (feature in features) {
                        val stationData = jp.co.weltalin.android.apps.transit.timer.api.data.StationData()

                        stationData.name = feature.name
                        stationData.address = feature.address
                        stationData.type = 1

                        /* coords */
                        feature.geometry?.get(0)?.coordinates?.let {
                            // The coordinate array is read as longitude at index 0 and latitude at
                            // index 1.
                            stationData.lon = it[0]
                            stationData.lat = it[1]
                        }

                        val stationId = feature.transitSearchInfo?.detail?.stationId

                        // only features with a station id are added, the index still advances
                        if (!stationId.isNullOrEmpty()) {
                            feature.transitSearchInfo?.detail?.let {
                                stationData.stationId = it.stationId
                                stationData.railname = it.railSubName

                                val railGroup = it.stationInfo?.railGroup
                                val list = ArrayList<RailDirectionData>()
                                if (railGroup != null) {
                                    for (group in railGroup) {
                                        // Rail groups with an empty direction are dropped from the
                                        // timer direction list.
                                        if (group.direction.isEmpty()) {
                                            continue
                                        }
                                        val data = RailDirectionData()
                                        data.direction = group.direction
                                        data.groupid = group.railId
                                        data.source = group.source
                                        data.drivedayKind = group.serviceDayCode
                                        data.railName = group.railName
                                        list.add(data)
                                    }
                                }
                                stationData.setRailDirection(list)
                            }

                            bundle.putSerializable(index.toString(), stationData)
                        }
                        index++
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                return bundle
            }
            return null
        }

        /**
         * Returns [StationData] built from [Feature]. Return object will be added from [Feature]
         * @param feature a [Feature] to read
         * @return [StationData] built from [Feature].
         */
        fun toStationData(feature: Feature): StationData {
            // Missing optional parts of the feature leave the matching fields null or at their
            // StationData defaults.
            val stationData = StationData()

            stationData.gid = feature.gid
            stationData.name = feature.name
            stationData.kananame = feature.yomi
            stationData.address = feature.address
            val detail = feature.transitSearchInfo?.detail
            stationData.id = detail?.stationId
            stationData.railwayTypeCode = detail?.railwayTypeCode
            val prop = feature.transitSearchInfo?.property
            stationData.tel = prop?.tel
            stationData.detailUrl = prop?.detailUrl
            // Each list always starts with exactly one element, which is null when property is
            // null. Index 0 of the names then pairs with index 0 of the URLs.
            val header = arrayListOf(prop?.header)
            val headerUrl = arrayListOf(prop?.headerUrl)

            stationData.cassetteName = header
            stationData.cassetteUrl = headerUrl

            if (feature.transitSearchInfo?.cassetteConfList?.isNotEmpty() == true) {
                // Each cassette configuration appends its header and URL to the same positions in
                // the two lists, keeping them aligned.
                feature.transitSearchInfo!!.cassetteConfList.forEach {
                    stationData.cassetteName.add(it.header)
                    stationData.cassetteUrl.add(it.headerUrl)
                }
            }

            // The rail name and company come from detail first, and may be overwritten below by
            // the first melriBex entry.
            val melribexData = MelribexData()

            melribexData.railName = detail?.railSubName
            melribexData.railCompanyName = detail?.companyName

            stationData.melribex = melribexData

            feature.geometry?.let {
                // Only the first geometry entry is used, with longitude at index 0 and latitude at
                // index 1.
                val lonlat = it[0]?.coordinates
                lonlat?.apply {
                    stationData.lon = get(0)
                    stationData.lat = get(1)
                }
            }
            feature.addressElement?.let {
                // The name of the first address element whose level is "prefecture" is used; if
                // none matches, prefName is left unset.
                it.firstOrNull { element -> "prefecture" == element.level }?.let { element ->
                    stationData.prefName = element.name
                }
            }
            feature.station?.takeIf { it.isNotEmpty() }?.let {
                val arrayList = ArrayList<AccessStationData>()
                for (item in it) {
                    val accessStationData = AccessStationData()
                    accessStationData.exit = item.exit
                    accessStationData.id = item.id
                    accessStationData.name = item.name
                    // time is converted with toString, so a numeric value is stored as its string
                    // form.
                    accessStationData.time = item.time.toString()
                    arrayList.add(accessStationData)
                }

                stationData.accessStationsList = arrayList
            }
            // When detail or stationInfo is null, railDirection, exit, facility and railInfo keep
            // their StationData defaults.
            feature.transitSearchInfo?.detail?.let { detail ->
                detail.stationInfo?.let {
                    var directionItem: Feature.TransitSearchInfo.Detail.StationInfo.MelriBex? = null
                    // Only the first melriBex entry is used, and its railName replaces the
                    // railSubName set earlier.
                    if (!it.melriBex.isNullOrEmpty()) {
                        directionItem = it.melriBex[0]
                    }
                    directionItem?.apply {
                        melribexData.railName = railName
                        melribexData.railCode = railCode
                        melribexData.cpId = contentProviderId
                        melribexData.railAreaCode = railAreaCode
                        melribexData.railRangeCode = railRangeCode
                    }

                    val railGroups = ArrayList<DirectionData.DirectionDetail.DirectionItem.RouteInfo.RailGroup>()
                    it.railGroup?.let {
                        for (railGroup in it) {
                            //if direction is empty, skip
                            if (railGroup.direction.isEmpty()) {
                                continue
                            }
                            val item = DirectionData.DirectionDetail.DirectionItem.RouteInfo.RailGroup()
                            item.direction = railGroup.direction
                            item.groupId = railGroup.railId
                            item.source = railGroup.source
                            item.driveDayKind = railGroup.serviceDayCode
                            railGroups.add(item)
                        }
                    }
                    val railInfos = ArrayList<RailInfoData>()
                    if (!it.railInfo.isNullOrEmpty()) {
                        it.railInfo.forEach {
                            val item = RailInfoData()
                            item.name = it.name
                            // A missing icon URL or color is stored as an empty string instead of
                            // null.
                            item.iconUrl = it.iconUrl ?: ""
                            item.color = it.color ?: ""
                            railInfos.add(item)
                        }
                    }
                    val exits = ArrayList<ExitData>()
                    if (!it.exit.isNullOrEmpty()) {
                        it.exit.forEach {
                            val item = ExitData()
                            item.name = it.name
                            item.guidance = it.guidance
                            exits.add(item)
                        }
                    }
                    val facils = ArrayList<FacilityData>()
                    if (!it.facility.isNullOrEmpty()) {
                        it.facility.forEach {
                            val item = FacilityData()
                            item.name = it.name
                            item.guidance = it.guidance
                            facils.add(item)
                        }
                    }
                    // These lists are assigned even when empty, replacing the StationData
                    // defaults.
                    stationData.railDirection = railGroups
                    stationData.exit = exits
                    stationData.facility = facils
                    stationData.railInfo = railInfos
                }
            }

            return stationData
        }
    }
}
