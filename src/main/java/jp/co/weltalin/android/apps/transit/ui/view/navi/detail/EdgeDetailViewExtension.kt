package jp.co.weltalin.android.apps.transit.ui.view.navi.detail

import jp.co.weltalin.android.apps.transit.api.data.navi.Feature
import jp.co.weltalin.android.apps.transit.callanix.data.CallaNixData

/**
 * Checks that the route-detail edge views share.
 */
object EdgeDetailViewExtension {

    /**
     * The fare screen's sections for [edges] (one route): one per charge price in [sections], with
     * the edges whose id lies in its EdgeFrom..EdgeTo span; with no charge price, the whole route is
     * one section. The free-pass and discounted-ticket lists are read from the edges themselves, so
     * [withConvenience], [withDiscounted] and [expressFlags] change nothing here.
     */
    @JvmStatic
    fun buildEdgeList(
        edges: List<Feature.RouteInfo.Edge>, sections: ArrayList<*>, withConvenience: Boolean,
        withDiscounted: Boolean, expressFlags: android.util.Pair<*, *>?
    ): List<CallaNixData> {
        val chargePrices = sections.filterIsInstance<Feature.RouteInfo.Property.ChargePrice>()
        if (chargePrices.isEmpty()) return listOf(CallaNixData(listOf(edges), null))
        return chargePrices.map { charge ->
            val from = charge.edgeFrom.toInt()
            val to = charge.edgeTo.toInt()
            CallaNixData(listOf(edges.filter { it.property.edgeId in from..to }), charge)
        }
    }

    /**
     * Whether [edge] carries congestion to show: the usual congestion of its line or the congestion
     * of its rail sections. [expPrices] are the express fares of the route.
     */
    @JvmStatic
    fun checkCongestion(edge: Feature.RouteInfo.Edge, expPrices: MutableList<Feature.RouteInfo.Property.ExpPrice>?): Boolean {
        val property = edge.property ?: return false
        return property.normalCongestion != null || !property.railCongestion.isNullOrEmpty()
    }
}
