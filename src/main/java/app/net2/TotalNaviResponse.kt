package app.net2

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these classes by reflection. Every constructor parameter has a default, so Kotlin
 * emits a no-argument constructor, and Gson starts from these defaults. A key missing from the
 * JSON keeps its default. An explicit JSON null is written straight into the field, so even
 * non-null types such as these lists can hold null at run time.
 */
data class TotalNaviResponse (
    @SerializedName("landmark")
    val landmarkList: List<Landmark> = listOf(),
    @SerializedName("route")
    val routeList: List<Route> = listOf(),
    @SerializedName("error")
    val error: Error = Error()
) {
    /**
     * name and yomi are var and take part in the generated equals and hashCode. Changing them on
     * an instance already used as a hash map key or set element leaves it unfindable.
     * indoorIdFloorLevel defaults to -999 rather than 0, so a missing value stays distinct from a
     * real floor level of 0.
     */
    data class Landmark(
        @SerializedName("id")
        val id: String = "",
        @SerializedName("name")
        var name: String = "",
        @SerializedName("yomi")
        var yomi: String = "",
        @SerializedName("short_name")
        val shortName: String = "",
        // 入口呼称名
        @SerializedName("entrance_name")
        val entranceName: String = "",
        @SerializedName("code")
        val code: Int = 0,
        // 屋内ID
        @SerializedName("indoor_id")
        val indoorId: Int = 0,
        @SerializedName("indoor_attr")
        val indoorAttr: Int = 0,
        @SerializedName("type")
        val type: Int = 0,
        @SerializedName("part_type")
        val partType: Int = 0,
        @SerializedName("passtime")
        val passTime: Double = 0.0,
        @SerializedName("passdistance")
        val passDistance: Double = 0.0,
        @SerializedName("coordinate")
        val coordinate: Coordinate = Coordinate(),
        @SerializedName("indoor_id_floor_level")
        val indoorIdFloorLevel: Int = -999,
        @SerializedName("section_floor_level")
        val sectionFloorLevel: Int = 0,
        // (経路案内)代表エリアポイントID
        @SerializedName("represent_areapoint_id")
        val representAreaPointId: Int = 0,
        // (経路案内)代表エリアポイント名
        @SerializedName("represent_areapoint_name")
        val representAreaPointName: String = "",
        // (経路案内)代表エリアポイント第1サブ名
        @SerializedName("represent_areapoint_subname1")
        val representAreaPointSubName1: String = "",
        // (経路案内)代表エリアポイント第2サブ名
        @SerializedName("represent_areapoint_subname2")
        val representAreaPointSubName2: String = "",
        // (経路案内)代表エリアポイント属性
        @SerializedName("represent_areapoint_attribute")
        val representAreaPointAttribute: Int = 0
    )

    /**
     * serializeData, orgParams, naviParams, priceList and carPrice are null when their key is
     * absent, while lists and strings fall back to empty values. The datetime fields read 0 when
     * missing, and sourceCondition reads -1.
     */
    data class Route(
        @SerializedName("arrival_datetime")
        val arrivalDatetime: Long = 0,
        @SerializedName("departure_datetime")
        val departureDatetime: Long = 0,
        @SerializedName("time")
        val time: Double = 0.0,
        @SerializedName("distance")
        val distance: Double = 0.0,
        @SerializedName("description")
        val description: String = "",
        @SerializedName("total_price")
        val totalPrice: Int = 0,
        @SerializedName("transfer_count")
        val transferCount: Int = 0,
        @SerializedName("serialize_data")
        val serializeData: String? = null,
        @SerializedName("org_params")
        val orgParams: String? = null,
        @SerializedName("navi_params")
        val naviParams: String? = null,
        @SerializedName("traffic_flag")
        val trafficFlag: Int = 0,
        @SerializedName("section_group")
        val sectionGroupList: List<SectionGroup> = listOf(),
        @SerializedName("section")
        val sectionList: List<Section> = listOf(),
        @SerializedName("sections_summary")
        val sectionsSummaryList: List<SectionsSummary> = listOf(),
        @SerializedName("pricelist")
        val priceList: PriceList? = null,
        @SerializedName("category")
        val category: Int = 0,
        @SerializedName("from_ystation_flag")
        val fromYStationFlag: Int = 0,
        @SerializedName("to_ystation_flag")
        val toYStationFlag: Int = 0,
        @SerializedName("routing_query")
        val routingQuery: String = "",
        @SerializedName("source_condition")
        val sourceCondition: Int = -1,
        @SerializedName("car_price")
        val carPrice: CarPrice? = null,
        @SerializedName("time_walk")
        val timeWalk: Double = 0.0,
        @SerializedName("time_drive")
        val timeDrive: Double = 0.0,
        @SerializedName("time_boarding")
        val timeBoarding: Double = 0.0,
        @SerializedName("time_other")
        val timeOther: Double = 0.0,
        @SerializedName("distance_walk")
        val distanceWalk: Double = 0.0,
        @SerializedName("sort")
        val sort: Int = 0

    ) {
        // hasRoof is read from either "has_roof" or "hasRoof". If one payload carries both, Gson
        // keeps whichever comes last. Several fields here are var, so the equals and hashCode
        // caveat on Landmark applies too. When absent, transitEdgeId is -1 and lineService is
        // null.
        data class Section(
            @SerializedName("id")
            val id: String = "",
            @SerializedName("landmark")
            val landmark: SectionLandmark = SectionLandmark(),
            @SerializedName("coordinate")
            val coordinateList: List<Coordinate> = listOf(),
            @SerializedName("coordinate_status")
            val coordinateStatus: Int = 0,
            @SerializedName("tollway")
            val tollway: Tollway = Tollway(),
            @SerializedName("name")
            val name: String = "",
            @SerializedName("guidenode_attr")
            var guideNodeAttr: Int = 0,
            @SerializedName("road_direction")
            var roadDirection: Int = 0,
            @SerializedName("road_direction_opt")
            var roadDirectionOpt: Int = 0,
            @SerializedName("road_type")
            var roadType: Int = 0,
            @SerializedName("floor_level")
            var floorLevel: Int = 0,
            @SerializedName("floor_level_next")
            var floorLevelNext: Int = 0,
            @SerializedName("updown_type")
            var upDownType: Int = 0,
            @SerializedName("transportation_type")
            var transportationType: Int = 0,
            // has_roof 是否有屋顶
            @SerializedName(
                value = "has_roof",
                alternate = ["hasRoof"]
            )
            val hasRoof: Int = 0,
            @SerializedName("traffic_flag")
            val trafficFlag: Int = 0,
            @SerializedName("traffic")
            val traffic: Int = 0,
            @SerializedName("price_flg")
            val priceFlg: Int = 0,
            @SerializedName("departure_datetime")
            val departureDatetime: Long = 0,
            @SerializedName("departure_track")
            val departureTrack: String = "",
            @SerializedName("arrival_datetime")
            val arrivalDatetime: Long = 0,
            @SerializedName("arrival_track")
            val arrivalTrack: String = "",
            @SerializedName("train_no")
            val trainNo: Int = 0,
            @SerializedName("time")
            val time: Double = 0.0,
            @SerializedName("time_estimation")
            val timeEstimation: Float = 0F,
            @SerializedName("rail_name")
            val railName: String = "",
            @SerializedName("destination")
            val destination: String = "",
            @SerializedName("transit_edge_id")
            val transitEdgeId: Int = -1,
            // 形状点
            @SerializedName("track")
            val trackList: List<Track> = ArrayList(),
            // 鉄道の運行情報
            @SerializedName("line_service")
            val lineService: LineService? = null,
            // 混雑度
            @SerializedName("rail_congestion")
            val railCongestionList: List<RailCongestion> = listOf(),
            @SerializedName("crosssymbol")
            val crossSymbolList: List<CrossSymbol> = listOf(),
            // 到着列車の進行方向
            @SerializedName("arrival_direction")
            val arrivalDirection: String = "",
            // 距離
            @SerializedName("distance")
            val distance: Float = 0F,
            @SerializedName("riding_position")
            val ridingPositionList: List<RidingPosition> = listOf(),
            // 乗車・降車駅情報
            @SerializedName("stop")
            val stopStationList: List<StopStation2> = listOf()
        ) {
            data class Tollway (
                @SerializedName("name")
                val name: String = "",
                @SerializedName("type")
                val type: Int = 0,
                @SerializedName("figure")
                val figure: Int = 0
            )
            // index is a String, but a JSON number is accepted here too and kept as text, so 3 is
            // read as "3".
            data class Track (
                @SerializedName("index")
                val index: String = "",
                @SerializedName("coordinate")
                val coordinate: Coordinate = Coordinate()
            )
            data class LineService (
                // 運行情報の取得元
                @SerializedName("vendor")
                val vendor: String = "",
                @SerializedName("info")
                val infoList: List<Info> = listOf()
            ) {
                /**
                 * The id fields default to -1, so a missing id stays distinct from an id of 0.
                 */
                data class Info (
                    @SerializedName("raw")
                    val raw: String = "",
                    @SerializedName("country_id")
                    val countryId: Int = -1,
                    @SerializedName("rail_area_id")
                    val railAreaId: Int = -1,
                    @SerializedName("company_id")
                    val companyId: Int = -1,
                    @SerializedName("rail_id")
                    val railId: Int = -1,
                    @SerializedName("range_id")
                    val rangeId: Int = -1,
                    @SerializedName("status")
                    val statusList: List<Status> = listOf()
                ) {
                    /**
                     * infectionFlag is the only camelCase key in this class. A payload sending
                     * "infection_flag" would be ignored and leave it false.
                     */
                    data class Status (
                        @SerializedName("up_down_code")
                        val upDownCode: String = "",
                        @SerializedName("code")
                        val code: String = "",
                        @SerializedName("message")
                        val message: String = "",
                        @SerializedName("long_text")
                        val longText: String = "",
                        @SerializedName("infectionFlag")
                        val infectionFlag: Boolean = false,
                        @SerializedName("publish_time")
                        val publishTime: Long = 0,
                        @SerializedName("rail_name")
                        val railName: String = "",
                        @SerializedName("cause_name")
                        val causeName: String = "",
                        @SerializedName("status_sup1")
                        val statusSup1: String = "",
                        @SerializedName("status_sup2")
                        val statusSup2: String = "",
                        @SerializedName("situation")
                        val situation: String = "",
                        @SerializedName("impact_range")
                        val impactRange: String = "",
                        @SerializedName("impact")
                        val impactList: List<Impact> = listOf()
                    ) {
                        data class Impact (
                            @SerializedName("station_name1")
                            val stationName1: String = "",
                            @SerializedName("r_station_id1")
                            val rStationId1: String = "",
                            @SerializedName("station_name2")
                            val stationName2: String = "",
                            @SerializedName("r_station_id2")
                            val rStationId2: String = "",
                            @SerializedName("station_name3")
                            val stationName3: String = "",
                            @SerializedName("r_station_id3")
                            val rStationId3: String = ""
                        )
                    }
                }
            }
            // When absent, level is -1 and direction is "DIRECTION_UNKNOWN", so a missing level
            // stays distinct from level 0. start and end read 0 when missing.
            data class RailCongestion (
                @SerializedName("rail_name")
                val railName: String = "",
                @SerializedName("record_id")
                val recordId: String = "",
                @SerializedName("rescue_id")
                val rescueId: String = "",
                @SerializedName("station_id")
                val stationId: Int = 0,
                @SerializedName("direction")
                val direction: String = "DIRECTION_UNKNOWN",
                @SerializedName("level")
                val level: Int = -1,
                @SerializedName("predict_search_num")
                val predictSearchNum: Float = 0F,
                @SerializedName("congestion_rate")
                val congestionRate: Float = 0F,
                @SerializedName("start")
                val start: Long = 0,
                @SerializedName("end")
                val end: Long = 0
            )
            // realPos and linkPos default to lon 0, lat 0 when missing, so check the source before
            // placing a symbol there.
            data class CrossSymbol (
                @SerializedName("id")
                val id: Int = 0,
                @SerializedName("code")
                val code: Int = 0,
                @SerializedName("name")
                val name: String = "",
                @SerializedName("yomi")
                val yomi: String = "",
                @SerializedName("realname")
                val realName: String = "",
                @SerializedName("realyomi")
                val realYomi: String = "",
                @SerializedName("realpos")
                val realPos: Coordinate = Coordinate(),
                @SerializedName("linkpos")
                val linkPos: Coordinate = Coordinate(),
                @SerializedName("sdist")
                val sDist: Float = 0F,
                @SerializedName("rdist")
                val rDist: Float = 0F,
                @SerializedName("corner")
                val corner: Int = 0,
                // 道路との位置関係
                @SerializedName("posflag")
                val posFlag: Int = 0,
                @SerializedName("priority")
                val priority: String = "",
                // 交差点の曲がり角フラグ
                @SerializedName("cornerflag")
                val cornerFlag: Int = 0
            )
            data class RidingPosition (
                @SerializedName("car")
                val trainCarList: List<TrainCar> = listOf()
            ) {
                data class TrainCar (
                    @SerializedName("all_outflows_text")
                    val allOutflowsText: String = ""
                )
            }
            // enableGetOn and enableGetOff default to false, so a missing key reads the same as an
            // explicit false. The times read 0 when absent.
            data class StopStation2 (
                @SerializedName("name")
                val name: String = "",
                @SerializedName("code")
                val code: Int = 0,
                @SerializedName("arrival_time")
                val arrivalTime: Long = 0,
                @SerializedName("departure_time")
                val departureTime: Long = 0,
                @SerializedName("enable_geton")
                val enableGetOn: Boolean = false,
                @SerializedName("enable_getoff")
                val enableGetOff: Boolean = false,
                @SerializedName("congestion")
                val congestion: Congestion = Congestion(),
                @SerializedName("in_impact_range")
                val inImpactRange: Boolean = false
            ) {
                /**
                 * level is -1 when the key is missing, distinct from a real level of 0.
                 */
                data class Congestion (
                    @SerializedName("level")
                    val level: Int = -1
                )
            }
        }
        // landmark is never null from a default. A missing key yields a SectionLandmark with empty
        // from and to ids.
        data class SectionGroup (
            @SerializedName("from_section")
            val fromSection: String = "",
            @SerializedName("to_section")
            val toSection: String = "",
            @SerializedName("time")
            val time: Double = 0.0,
            @SerializedName("distance")
            val distance: Double = 0.0,
            @SerializedName("landmark")
            val landmark: SectionLandmark = SectionLandmark()
        )
        // maxCongestionLevel and railCongestionLevel are -1 when absent. The transfer ids are
        // strings and read empty when missing.
        data class SectionsSummary (
            @SerializedName("traffic_flag")
            val trafficFlag: Int = 0,
            @SerializedName("color")
            val color: String = "",
            @SerializedName("time")
            val time: Double = 0.0,
            @SerializedName("rail_name")
            val railName: String = "",
            @SerializedName("name")
            val name: String = "",
            // 乗車駅AreaPointID
            @SerializedName("transfer_on_id")
            val transferOnId: String = "",
            // 降車駅AreaPointID
            @SerializedName("transfer_off_id")
            val transferOffId: String = "",
            // 混雑度(路线各区间中最大的一个)
            @SerializedName("max_congestion_level")
            val maxCongestionLevel: Int = -1,
            // 混雑度
            @SerializedName("rail_congestion_level")
            val railCongestionLevel: Int = -1,
            @SerializedName("ls_status")
            val lsStatusList: List<LsStatus> = listOf()
        ) {
            data class LsStatus (
                @SerializedName("code")
                val code: String = "",
                @SerializedName("message")
                val message: String = ""
            )
        }
        // Both lists default to empty. The PriceList itself is null on Route when "pricelist" is
        // absent.
        data class PriceList (
            @SerializedName("price")
            val price: List<Price> = listOf(),
            @SerializedName("express_price")
            val expressPrice: List<ExpressPrice> = listOf()
        ) {
            data class Price (
                @SerializedName("value")
                val value: Int = 0,
                @SerializedName("from_section")
                val fromSection: String = "",
                @SerializedName("to_section")
                val toSection: String = ""
            )
            data class ExpressPrice (
                @SerializedName("price_item")
                val priceItemList: List<PriceItem> = listOf(),
                @SerializedName("from_section")
                val fromSection: String = "",
                @SerializedName("to_section")
                val toSection: String = ""
            ) {
                /**
                 * selected is a String, yet Gson's string adapter also accepts JSON booleans and
                 * numbers and keeps their text, so true arrives as "true".
                 */
                data class PriceItem (
                    @SerializedName("value")
                    val value: Int = 0,
                    @SerializedName("selected")
                    val selected: String = "",
                    @SerializedName("name")
                    val name: String = "",
                    @SerializedName("type")
                    val type: String = ""
                )
            }
        }

        // When isUnknownNormalPrice or isUnknownEtcPrice is true, the matching price is not a
        // known total, so 0 there does not mean there is no toll.
        data class CarPrice (
            // 自家用車の有料道路の合計料金
            @SerializedName("normal_price")
            val normalPrice: Int = 0,
            // 自家用車のETC有料道路の合計料金
            @SerializedName("etc_price")
            val etcPrice: Int = 0,
            // 自家用車の有料道路の合計料金が不明な場合はtrue
            @SerializedName("is_unknown_normal_price")
            val isUnknownNormalPrice: Boolean = false,
            // 自家用車のETC有料道路の合計料金が不明な場合はtrue
            @SerializedName("is_unknown_etc_price")
            val isUnknownEtcPrice: Boolean = false,
        )
    }

    /**
     * A missing coordinate reads as lon 0.0, lat 0.0, which is also a valid position, so this type
     * alone cannot tell absence from that point.
     */
    data class Coordinate (
        @SerializedName("lon")
        val lon: Double = 0.0,
        @SerializedName("lat")
        val lat: Double = 0.0
    )

    data class SectionLandmark (
        @SerializedName("from_id")
        val fromId: String = "",
        @SerializedName("to_id")
        val toId: String = ""
    )

    /**
     * A response without an "error" key still gets an instance with code 0 and an empty message.
     * error is null only if the JSON sends an explicit null.
     */
    data class Error (
        @SerializedName("code")
        val code: Int = 0,
        @SerializedName("message")
        val message: String = ""
    )
}
