/*
 * Bundles route sections with a station dictionary and fare data, and derives display values from
 * them. The start and goal stations come from the edges with the lowest and highest edge ids
 * across all sections, resolved through NaviRouteUtils against dict. The fare getters read only
 * currentPrice.
 */
package jp.co.weltalin.android.apps.transit.callanix.data

import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.data.navi.Dictionary
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature
import jp.co.weltalin.android.apps.transit.util.navi.NaviRouteUtils

data class WrappedCallaNixDataList(
    val dataList: List<CallaNixData>,
    val dict: Map<String, Dictionary.Station>,
    val currentPrice: Feature.RouteInfo.Property.Price?,
    val hasExpPrice: Boolean,
    val isAverage: Boolean,
    val callaNixExpTicketTabData: CallaNixExpTicketTabData?,
    val totalPrice: Feature.RouteInfo.Property.TotalPrice?,
    val conditionData: ConditionData
) {
    val startStation: Dictionary.Station?
        get() = NaviRouteUtils.findVertexStation(
            "Start",
            startEdge(),
            dict
        )

    val goalStation: Dictionary.Station?
        get() = NaviRouteUtils.findVertexStation(
            "End",
            goalEdge(),
            dict
        )

    // First edge of the edge list whose first edge has the lowest id.
    private fun startEdge(): Feature.RouteInfo.Edge {
        // If no edge lists exist, minBy throws NoSuchElementException, and so do startStation,
        // goalStation and startAndGoalName.
        return dataList.flatMap { it.edges }.minBy { it.first().property.edgeId }.first()
    }

    // Last edge of the edge list whose last edge has the highest id.
    private fun goalEdge(): Feature.RouteInfo.Edge {
        return dataList.flatMap { it.edges }.maxBy { it.last().property.edgeId }.last()
    }

    val startAndGoalName: String
        get() {
            val start = startStation ?: return ""
            val goal = goalStation ?: return ""
            // For example, stations named A and B give "A→B".
            return "${start.name}→${goal.name}"
        }

    val normalFare: String?
        get() = currentPrice?.value

    val isForecastFare: Boolean
        get() = currentPrice?.supportedStatus == "Forecast"

    /**
     * parseBoolean is true only for "true" in any letter case, so a null currentPrice or a null
     * withSyrorex gives false.
     */
    val isSyrorex: Boolean
        get() = java.lang.Boolean.parseBoolean(currentPrice?.withSyrorex)
}
