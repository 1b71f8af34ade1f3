/*
 * Models the JSON body of a route-search response as Kotlin data classes that Gson fills by
 * reflection, matching each field to its key through @SerializedName. The root holds a landmark
 * list, a route list and an error object. Each route nests sections, section groups, per-line
 * summaries, fare lists and car tolls, and each section nests its own shape points, operation
 * notices, congestion and stop records. Every constructor parameter has a default, so Kotlin
 * generates a no-argument constructor and any key missing from the JSON leaves its default in
 * place. Nothing here computes; readers walk the tree after parsing, and only the var fields can
 * be reassigned afterwards.
 */
package app.net2

import com.google.gson.annotations.SerializedName

data class TotalNaviResponse (
    @SerializedName("landmark")
    @JvmField val landmarkList: List<Landmark> = listOf(),
    @SerializedName("route")
    @JvmField val routeList: List<Route> = listOf(),
    @SerializedName("error")
    @JvmField val error: Error = Error()
) {
    /**
     * One point on the journey. name and yomi are var, and because they take part in the generated
     * equals and hashCode, changing them changes both; don't mutate a Landmark while it sits in a
     * hash-based set or map. indoorIdFloorLevel defaults to -999 rather than 0, so an absent key
     * can be told apart from a sent floor of 0. sectionFloorLevel defaults to 0 and cannot be told
     * apart that way.
     */
    data class Landmark(
        @SerializedName("id")
        @JvmField val id: String = "",
        @SerializedName("name")
        @JvmField var name: String = "",
        @SerializedName("yomi")
        @JvmField var yomi: String = "",
        @SerializedName("short_name")
        @JvmField val shortName: String = "",
        // 入口呼称名
        @SerializedName("entrance_name")
        @JvmField val entranceName: String = "",
        @SerializedName("code")
        @JvmField val code: Int = 0,
        // 屋内ID
        @SerializedName("indoor_id")
        @JvmField val indoorId: Int = 0,
        @SerializedName("indoor_attr")
        @JvmField val indoorAttr: Int = 0,
        @SerializedName("type")
        @JvmField val type: Int = 0,
        @SerializedName("part_type")
        @JvmField val partType: Int = 0,
        @SerializedName("passtime")
        @JvmField val passTime: Double = 0.0,
        @SerializedName("passdistance")
        @JvmField val passDistance: Double = 0.0,
        @SerializedName("coordinate")
        @JvmField val coordinate: Coordinate = Coordinate(),
        @SerializedName("indoor_id_floor_level")
        @JvmField val indoorIdFloorLevel: Int = -999,
        @SerializedName("section_floor_level")
        @JvmField val sectionFloorLevel: Int = 0,
        // (経路案内)代表エリアポイントID
        @SerializedName("represent_areapoint_id")
        @JvmField val representAreaPointId: Int = 0,
        // (経路案内)代表エリアポイント名
        @SerializedName("represent_areapoint_name")
        @JvmField val representAreaPointName: String = "",
        // (経路案内)代表エリアポイント第1サブ名
        @SerializedName("represent_areapoint_subname1")
        @JvmField val representAreaPointSubName1: String = "",
        // (経路案内)代表エリアポイント第2サブ名
        @SerializedName("represent_areapoint_subname2")
        @JvmField val representAreaPointSubName2: String = "",
        // (経路案内)代表エリアポイント属性
        @SerializedName("represent_areapoint_attribute")
        @JvmField val representAreaPointAttribute: Int = 0
    )

    /**
     * One candidate route. The nullable fields serializeData, orgParams, naviParams, priceList and
     * carPrice stay null when their key is absent, unlike the String fields, which fall back to an
     * empty string, so they need a null check. sourceCondition defaults to -1 instead of 0,
     * keeping an absent key distinct from a sent 0. The section, group and summary lists are
     * parsed independently, and nothing here links their entries to each other.
     */
    data class Route(
        @SerializedName("arrival_datetime")
        @JvmField val arrivalDatetime: Long = 0,
        @SerializedName("departure_datetime")
        @JvmField val departureDatetime: Long = 0,
        @SerializedName("time")
        @JvmField val time: Double = 0.0,
        @SerializedName("distance")
        @JvmField val distance: Double = 0.0,
        @SerializedName("description")
        @JvmField val description: String = "",
        @SerializedName("total_price")
        @JvmField val totalPrice: Int = 0,
        @SerializedName("transfer_count")
        @JvmField val transferCount: Int = 0,
        @SerializedName("serialize_data")
        @JvmField val serializeData: String? = null,
        @SerializedName("org_params")
        @JvmField val orgParams: String? = null,
        @SerializedName("navi_params")
        @JvmField val naviParams: String? = null,
        @SerializedName("traffic_flag")
        @JvmField val trafficFlag: Int = 0,
        @SerializedName("section_group")
        @JvmField val sectionGroupList: List<SectionGroup> = listOf(),
        @SerializedName("section")
        @JvmField val sectionList: List<Section> = listOf(),
        @SerializedName("sections_summary")
        @JvmField val sectionsSummaryList: List<SectionsSummary> = listOf(),
        @SerializedName("pricelist")
        @JvmField val priceList: PriceList? = null,
        @SerializedName("category")
        @JvmField val category: Int = 0,
        @SerializedName("from_ystation_flag")
        @JvmField val fromYStationFlag: Int = 0,
        @SerializedName("to_ystation_flag")
        @JvmField val toYStationFlag: Int = 0,
        @SerializedName("routing_query")
        @JvmField val routingQuery: String = "",
        @SerializedName("source_condition")
        @JvmField val sourceCondition: Int = -1,
        @SerializedName("car_price")
        @JvmField val carPrice: CarPrice? = null,
        @SerializedName("time_walk")
        @JvmField val timeWalk: Double = 0.0,
        @SerializedName("time_drive")
        @JvmField val timeDrive: Double = 0.0,
        @SerializedName("time_boarding")
        @JvmField val timeBoarding: Double = 0.0,
        @SerializedName("time_other")
        @JvmField val timeOther: Double = 0.0,
        @SerializedName("distance_walk")
        @JvmField val distanceWalk: Double = 0.0,
        @SerializedName("sort")
        @JvmField val sort: Int = 0

    ) {
        // One leg of a route. hasRoof is filled from either has_roof or hasRoof, so both spellings
        // of the key land in the same field. The eight var fields from guideNodeAttr to
        // transportationType can be reassigned after parsing and still count in equals and
        // hashCode. When absent, transitEdgeId is -1 and lineService is null. trackList defaults
        // to a fresh ArrayList per instance, while the other list fields default to listOf().
        data class Section(
            @SerializedName("id")
            @JvmField val id: String = "",
            @SerializedName("landmark")
            @JvmField val landmark: SectionLandmark = SectionLandmark(),
            @SerializedName("coordinate")
            @JvmField val coordinateList: List<Coordinate> = listOf(),
            @SerializedName("coordinate_status")
            @JvmField val coordinateStatus: Int = 0,
            @SerializedName("tollway")
            @JvmField val tollway: Tollway = Tollway(),
            @SerializedName("name")
            @JvmField val name: String = "",
            @SerializedName("guidenode_attr")
            @JvmField var guideNodeAttr: Int = 0,
            @SerializedName("road_direction")
            @JvmField var roadDirection: Int = 0,
            @SerializedName("road_direction_opt")
            @JvmField var roadDirectionOpt: Int = 0,
            @SerializedName("road_type")
            @JvmField var roadType: Int = 0,
            @SerializedName("floor_level")
            @JvmField var floorLevel: Int = 0,
            @SerializedName("floor_level_next")
            @JvmField var floorLevelNext: Int = 0,
            @SerializedName("updown_type")
            @JvmField var upDownType: Int = 0,
            @SerializedName("transportation_type")
            @JvmField var transportationType: Int = 0,
            // has_roof 是否有屋顶
            @SerializedName(
                value = "has_roof",
                alternate = ["hasRoof"]
            )
            @JvmField val hasRoof: Int = 0,
            @SerializedName("traffic_flag")
            @JvmField val trafficFlag: Int = 0,
            @SerializedName("traffic")
            @JvmField val traffic: Int = 0,
            @SerializedName("price_flg")
            @JvmField val priceFlg: Int = 0,
            @SerializedName("departure_datetime")
            @JvmField val departureDatetime: Long = 0,
            @SerializedName("departure_track")
            @JvmField val departureTrack: String = "",
            @SerializedName("arrival_datetime")
            @JvmField val arrivalDatetime: Long = 0,
            @SerializedName("arrival_track")
            @JvmField val arrivalTrack: String = "",
            @SerializedName("train_no")
            @JvmField val trainNo: Int = 0,
            @SerializedName("time")
            @JvmField val time: Double = 0.0,
            @SerializedName("time_estimation")
            @JvmField val timeEstimation: Float = 0F,
            @SerializedName("rail_name")
            @JvmField val railName: String = "",
            @SerializedName("destination")
            @JvmField val destination: String = "",
            @SerializedName("transit_edge_id")
            @JvmField val transitEdgeId: Int = -1,
            // 形状点
            @SerializedName("track")
            @JvmField val trackList: List<Track> = ArrayList(),
            // 鉄道の運行情報
            @SerializedName("line_service")
            @JvmField val lineService: LineService? = null,
            // 混雑度
            @SerializedName("rail_congestion")
            @JvmField val railCongestionList: List<RailCongestion> = listOf(),
            @SerializedName("crosssymbol")
            @JvmField val crossSymbolList: List<CrossSymbol> = listOf(),
            // 到着列車の進行方向
            @SerializedName("arrival_direction")
            @JvmField val arrivalDirection: String = "",
            // 距離
            @SerializedName("distance")
            @JvmField val distance: Float = 0F,
            @SerializedName("riding_position")
            @JvmField val ridingPositionList: List<RidingPosition> = listOf(),
            // 乗車・降車駅情報
            @SerializedName("stop")
            @JvmField val stopStationList: List<StopStation2> = listOf()
        ) {
            // Toll-road data for a section. Section builds an empty Tollway by default, so
            // section.tollway is non-null even without a tollway key; an empty name with zero
            // type, figure and code is what an absent key leaves.
            data class Tollway (
                @SerializedName("name")
                @JvmField val name: String = "",
                @SerializedName("type")
                @JvmField val type: Int = 0,
                @SerializedName("figure")
                @JvmField val figure: Int = 0,
                @SerializedName("code")
                @JvmField val code: Int = 0
            )
            // One shape point of a section. index is a String, so sorting trackList by it compares
            // text: "10" sorts before "9". Without sorting, the list keeps the order the JSON
            // sent.
            data class Track (
                @SerializedName("index")
                @JvmField val index: String = "",
                @SerializedName("coordinate")
                @JvmField val coordinate: Coordinate = Coordinate()
            )
            // Operation notices for a rail section. Section holds this as nullable, so it is null
            // when line_service is absent. An object that has no info key still gives an empty
            // infoList rather than null.
            data class LineService (
                // 運行情報の取得元
                @SerializedName("vendor")
                @JvmField val vendor: String = "",
                @SerializedName("info")
                @JvmField val infoList: List<Info> = listOf()
            ) {
                /**
                 * One notice record. The numeric ids default to -1, not 0, so an absent id stays
                 * distinguishable from a sent 0. raw is kept as a plain String and is not parsed
                 * further here.
                 */
                data class Info (
                    @SerializedName("raw")
                    @JvmField val raw: String = "",
                    @SerializedName("country_id")
                    @JvmField val countryId: Int = -1,
                    @SerializedName("rail_area_id")
                    @JvmField val railAreaId: Int = -1,
                    @SerializedName("company_id")
                    @JvmField val companyId: Int = -1,
                    @SerializedName("rail_id")
                    @JvmField val railId: Int = -1,
                    @SerializedName("range_id")
                    @JvmField val rangeId: Int = -1,
                    @SerializedName("status")
                    @JvmField val statusList: List<Status> = listOf()
                ) {
                    /**
                     * One status entry of a notice. Its key infectionFlag is camel case while the
                     * other keys use underscores, so only that exact spelling sets the flag;
                     * otherwise it stays false. publishTime is a Long that is 0 when absent.
                     */
                    data class Status (
                        @SerializedName("up_down_code")
                        @JvmField val upDownCode: String = "",
                        @SerializedName("code")
                        @JvmField val code: String = "",
                        @SerializedName("message")
                        @JvmField val message: String = "",
                        @SerializedName("long_text")
                        @JvmField val longText: String = "",
                        @SerializedName("infectionFlag")
                        @JvmField val infectionFlag: Boolean = false,
                        @SerializedName("publish_time")
                        @JvmField val publishTime: Long = 0,
                        @SerializedName("rail_name")
                        @JvmField val railName: String = "",
                        @SerializedName("cause_name")
                        @JvmField val causeName: String = "",
                        @SerializedName("status_sup1")
                        @JvmField val statusSup1: String = "",
                        @SerializedName("status_sup2")
                        @JvmField val statusSup2: String = "",
                        @SerializedName("situation")
                        @JvmField val situation: String = "",
                        @SerializedName("impact_range")
                        @JvmField val impactRange: String = "",
                        @SerializedName("impact")
                        @JvmField val impactList: List<Impact> = listOf()
                    ) {
                        // Up to three stations, each as a name and id pair in numbered fields
                        // rather than a list. Unused slots stay empty strings, so check for empty
                        // before showing a name.
                        data class Impact (
                            @SerializedName("station_name1")
                            @JvmField val stationName1: String = "",
                            @SerializedName("r_station_id1")
                            @JvmField val rStationId1: String = "",
                            @SerializedName("station_name2")
                            @JvmField val stationName2: String = "",
                            @SerializedName("r_station_id2")
                            @JvmField val rStationId2: String = "",
                            @SerializedName("station_name3")
                            @JvmField val stationName3: String = "",
                            @SerializedName("r_station_id3")
                            @JvmField val rStationId3: String = ""
                        )
                    }
                }
            }
            // Congestion reading for a rail section. When absent, level is -1 and direction is
            // "DIRECTION_UNKNOWN", so neither default collides with a sent 0 or an empty string.
            // start and end are Longs defaulting to 0, and nothing here checks that start precedes
            // end.
            data class RailCongestion (
                @SerializedName("rail_name")
                @JvmField val railName: String = "",
                @SerializedName("record_id")
                @JvmField val recordId: String = "",
                @SerializedName("rescue_id")
                @JvmField val rescueId: String = "",
                @SerializedName("station_id")
                @JvmField val stationId: Int = 0,
                @SerializedName("direction")
                @JvmField val direction: String = "DIRECTION_UNKNOWN",
                @SerializedName("level")
                @JvmField val level: Int = -1,
                @SerializedName("predict_search_num")
                @JvmField val predictSearchNum: Float = 0F,
                @SerializedName("congestion_rate")
                @JvmField val congestionRate: Float = 0F,
                @SerializedName("start")
                @JvmField val start: Long = 0,
                @SerializedName("end")
                @JvmField val end: Long = 0
            )
            // Symbol record along a section. realPos and linkPos each default to Coordinate(0.0,
            // 0.0), so a point at 0,0 means either the key was missing or zeros were sent.
            // priority is a String, so ordering by it compares text rather than numbers.
            data class CrossSymbol (
                @SerializedName("id")
                @JvmField val id: Int = 0,
                @SerializedName("code")
                @JvmField val code: Int = 0,
                @SerializedName("name")
                @JvmField val name: String = "",
                @SerializedName("yomi")
                @JvmField val yomi: String = "",
                @SerializedName("realname")
                @JvmField val realName: String = "",
                @SerializedName("realyomi")
                @JvmField val realYomi: String = "",
                @SerializedName("realpos")
                @JvmField val realPos: Coordinate = Coordinate(),
                @SerializedName("linkpos")
                @JvmField val linkPos: Coordinate = Coordinate(),
                @SerializedName("sdist")
                @JvmField val sDist: Float = 0F,
                @SerializedName("rdist")
                @JvmField val rDist: Float = 0F,
                @SerializedName("corner")
                @JvmField val corner: Int = 0,
                // 道路との位置関係
                @SerializedName("posflag")
                @JvmField val posFlag: Int = 0,
                @SerializedName("priority")
                @JvmField val priority: String = "",
                // 交差点の曲がり角フラグ
                @SerializedName("cornerflag")
                @JvmField val cornerFlag: Int = 0
            )
            // Wraps the list under the JSON key car. Each TrainCar keeps only allOutflowsText, and
            // Gson drops any other keys in a car object during parsing.
            data class RidingPosition (
                @SerializedName("car")
                @JvmField val trainCarList: List<TrainCar> = listOf()
            ) {
                data class TrainCar (
                    @SerializedName("all_outflows_text")
                    @JvmField val allOutflowsText: String = ""
                )
            }
            // A stop on the section. The boolean flags default to false, so a missing enable_geton
            // or enable_getoff reads as not allowed rather than unknown. congestion is non-null
            // even when its key is absent, and then holds level -1.
            data class StopStation2 (
                @SerializedName("name")
                @JvmField val name: String = "",
                @SerializedName("code")
                @JvmField val code: Int = 0,
                @SerializedName("arrival_time")
                @JvmField val arrivalTime: Long = 0,
                @SerializedName("departure_time")
                @JvmField val departureTime: Long = 0,
                @SerializedName("enable_geton")
                @JvmField val enableGetOn: Boolean = false,
                @SerializedName("enable_getoff")
                @JvmField val enableGetOff: Boolean = false,
                @SerializedName("congestion")
                @JvmField val congestion: Congestion = Congestion(),
                @SerializedName("in_impact_range")
                @JvmField val inImpactRange: Boolean = false
            ) {
                /**
                 * level -1 is what an absent key leaves, distinct from a sent level 0.
                 */
                data class Congestion (
                    @SerializedName("level")
                    @JvmField val level: Int = -1
                )
            }
            // Parts of a section that the walking-route API may send; NKApiRequest registers a
            // deserializer for each. No reader uses their contents.
            class Link
            // The nesting only groups names: Move.Line.Stop.Platform is a path of static nested
            // classes with no fields. Because these are plain classes, two instances are equal
            // only when they are the same object.
            class Move {
                class Line {
                    class Stop {
                        class Platform
                    }
                }
            }
            class Goal
            class Start
            // Fare, Fare.FareItem, Floor and Floor.FloorItem have no fields, so none of their JSON
            // values is kept on a parsed object.
            class Fare {
                class FareItem
            }
            class Floor {
                class FloorItem
            }
            class Option
        }
        // Groups a run of sections. fromSection and toSection are Strings, the same type as
        // Section.id. time and distance are read from the JSON as sent, not summed here from the
        // grouped sections.
        data class SectionGroup (
            @SerializedName("from_section")
            @JvmField val fromSection: String = "",
            @SerializedName("to_section")
            @JvmField val toSection: String = "",
            @SerializedName("time")
            @JvmField val time: Double = 0.0,
            @SerializedName("distance")
            @JvmField val distance: Double = 0.0,
            @SerializedName("landmark")
            @JvmField val landmark: SectionLandmark = SectionLandmark()
        )
        // Per-line summary of a route. Both congestion levels default to -1 when absent.
        // transferOnId and transferOffId default to empty strings, not null. color is kept as the
        // sent String; nothing here parses it.
        data class SectionsSummary (
            @SerializedName("traffic_flag")
            @JvmField val trafficFlag: Int = 0,
            @SerializedName("color")
            @JvmField val color: String = "",
            @SerializedName("time")
            @JvmField val time: Double = 0.0,
            @SerializedName("rail_name")
            @JvmField val railName: String = "",
            @SerializedName("name")
            @JvmField val name: String = "",
            // 乗車駅AreaPointID
            @SerializedName("transfer_on_id")
            @JvmField val transferOnId: String = "",
            // 降車駅AreaPointID
            @SerializedName("transfer_off_id")
            @JvmField val transferOffId: String = "",
            // 混雑度(路线各区间中最大的一个)
            @SerializedName("max_congestion_level")
            @JvmField val maxCongestionLevel: Int = -1,
            // 混雑度
            @SerializedName("rail_congestion_level")
            @JvmField val railCongestionLevel: Int = -1,
            @SerializedName("ls_status")
            @JvmField val lsStatusList: List<LsStatus> = listOf()
        ) {
            // code is a String, so compare it with string equality, not as a number.
            data class LsStatus (
                @SerializedName("code")
                @JvmField val code: String = "",
                @SerializedName("message")
                @JvmField val message: String = ""
            )
        }
        // Fare lists of a route. Route.priceList itself may be null, but once it is present both
        // lists default to empty.
        data class PriceList (
            @SerializedName("price")
            @JvmField val price: List<Price> = listOf(),
            @SerializedName("express_price")
            @JvmField val expressPrice: List<ExpressPrice> = listOf()
        ) {
            /**
             * One fare value with the span it covers, given as the fromSection and toSection
             * strings. value is an Int, and no unit is set here.
             */
            data class Price (
                @SerializedName("value")
                @JvmField val value: Int = 0,
                @SerializedName("from_section")
                @JvmField val fromSection: String = "",
                @SerializedName("to_section")
                @JvmField val toSection: String = ""
            )
            /**
             * Express fare options for one span. Several PriceItem entries may be listed, each
             * with its own selected string.
             */
            data class ExpressPrice (
                @SerializedName("price_item")
                @JvmField val priceItemList: List<PriceItem> = listOf(),
                @SerializedName("from_section")
                @JvmField val fromSection: String = "",
                @SerializedName("to_section")
                @JvmField val toSection: String = ""
            ) {
                /**
                 * selected and type are Strings, so testing them needs a string comparison, not a
                 * boolean or integer check.
                 */
                data class PriceItem (
                    @SerializedName("value")
                    @JvmField val value: Int = 0,
                    @SerializedName("selected")
                    @JvmField val selected: String = "",
                    @SerializedName("name")
                    @JvmField val name: String = "",
                    @SerializedName("type")
                    @JvmField val type: String = ""
                )
            }
        }

        // Toll totals for a car route. A price of 0 can be a real total or the default, so check
        // the matching isUnknown flag before showing the amount as free.
        data class CarPrice (
            // 自家用車の有料道路の合計料金
            @SerializedName("normal_price")
            @JvmField val normalPrice: Int = 0,
            // 自家用車のETC有料道路の合計料金
            @SerializedName("etc_price")
            @JvmField val etcPrice: Int = 0,
            // 自家用車の有料道路の合計料金が不明な場合はtrue
            @SerializedName("is_unknown_normal_price")
            @JvmField val isUnknownNormalPrice: Boolean = false,
            // 自家用車のETC有料道路の合計料金が不明な場合はtrue
            @SerializedName("is_unknown_etc_price")
            @JvmField val isUnknownEtcPrice: Boolean = false,
        )
        // Parts of a route that the walking-route API may send; NKApiRequest registers a deserializer
        // for each. No reader uses their contents.
        class Shape
        // Guide nests GuideShape and GuideItem.GuideDetail. No Route field has these types, so
        // parsing a Route never produces them.
        class Guide {
            class GuideShape
            class GuideItem {
                class GuideDetail
            }
        }
        class Notice {
            class NoticeItem
        }
        // Route.Summary is a different class from SectionsSummary and has no fields.
        class Summary
    }

    /**
     * A point with lon first and lat second, so the positional call Coordinate(139.7, 35.6) sets
     * lon 139.7 and lat 35.6, and component1() returns lon. An absent key leaves 0.0 for both.
     */
    data class Coordinate (
        @SerializedName("lon")
        @JvmField val lon: Double = 0.0,
        @SerializedName("lat")
        @JvmField val lat: Double = 0.0
    )

    /**
     * Two String ids for the ends of a section or group. Both default to empty, so an absent
     * landmark key gives empty ids rather than null.
     */
    data class SectionLandmark (
        @SerializedName("from_id")
        @JvmField val fromId: String = "",
        @SerializedName("to_id")
        @JvmField val toId: String = ""
    )

    /**
     * Error block of the response. When the key is absent, the default holds code 0 and an empty
     * message, so this object alone cannot tell an absent error from a sent code 0.
     */
    data class Error (
        @SerializedName("code")
        @JvmField val code: Int = 0,
        @SerializedName("message")
        @JvmField val message: String = ""
    )

    // Parts of the response that the walking-route API may send; NKApiRequest registers a
    // deserializer for each. No reader uses their contents.
    class Query
    /**
     * TotalNaviResponse.Status is a different class from Route.Section.LineService.Info.Status.
     * Code that uses the short name Status must import or qualify the one it means.
     */
    class Status
    /**
     * Likewise, TotalNaviResponse.Info is not LineService.Info. It has no fields, so nothing
     * parsed into it is kept.
     */
    class Info
    class Meta
}
