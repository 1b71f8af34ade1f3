/*
 * Models a registration response whose first feature holds a route of edges, each edge listing its
 * stop stations in order. The three helper methods read only the first feature. The start is the
 * first stop of the first edge, the goal is the last stop of the last edge, and the title joins
 * their names. Every nested class is Serializable, so the whole tree can be passed as one value.
 */
package jp.co.weltalin.android.apps.transit.api.data.registration

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

data class RegistrationData(
    @JvmField val feature: List<Feature>? = null
) : Serializable {
    /**
     * Returns the code of the first stop of the first edge and ignores any later features. When a
     * feature exists, its edge list and that edge's stop list must be non-empty, because the index
     * 0 lookups are not guarded.
     */
    fun getStartStationId(): String {
        feature?.let {
            if (it.isNotEmpty()) {
                val edge = it[0].route.routeInfo.edge
                return edge[0].property.stopStation[0].code
            }
        }
        // Reached when feature is null or empty, so callers get an empty string instead of null.
        return ""
    }

    fun getGoalStationId(): String {
        feature?.let {
            if (it.isNotEmpty()) {
                val edge = it[0].route.routeInfo.edge
                // Uses last() on both lists, so for edges A→B and B→C the goal is C's code.
                return edge.last().property.stopStation.last().code
            }
        }
        return ""
    }

    fun getRouteTitle(): String {
        feature?.let {
            if (it.isNotEmpty()) {
                val edge = it[0].route.routeInfo.edge
                val startStation = edge[0].property.stopStation[0]
                val goalStation = edge.last().property.stopStation.last()
                // Names "A" and "B" give "A", then the label_double_arrow resource text, then "B",
                // with no spaces added.
                return "${startStation.name}${ResourceTimeUtils.getStringRes(R.string.label_double_arrow)}${goalStation.name}"
            }
        }

        return ""
    }

    data class Feature(
        val id: String?,
        @SerializedName(value = "Name", alternate = ["name"]) val name: String?,
        @SerializedName(value = "Invalid", alternate = ["invalid"]) val invalid: Int,
        @SerializedName(value = "Property", alternate = ["property"]) val property: Property,
        val route: Route
    ) : Serializable {
        data class Property(
            @SerializedName(value = "Detail", alternate = ["detail"]) val detail: Detail
        ) : Serializable {
            data class Detail(
                @SerializedName(value = "RailCode", alternate = ["railCode"]) val railCode: String?,
                @SerializedName(value = "RailRangeCode", alternate = ["railRangeCode"])
                val railRangeCode: String?
            ) : Serializable
        }

        data class Route(
            val routeInfo: RouteInfo
        ) : Serializable {
            data class RouteInfo(
                val edge: List<Edge>
            ) : Serializable {
                data class Edge(
                    val property: Property
                ) : Serializable {
                    data class Property(
                        val stopStation: List<StopStation>,
                        val lineService: LineService? = null
                    ) : Serializable {
                        data class LineService(
                            val info: List<Info>? = null
                        ) : Serializable {
                            data class Info(
                                val railName: String? = null,
                                val rangeName: String? = null,
                                val railID: String? = null,
                                val rangeID: String? = null
                            ) : Serializable
                        }

                        data class StopStation(
                            val code: String,
                            val name: String? = null
                        ) : Serializable
                    }
                }
            }
        }
    }
}
