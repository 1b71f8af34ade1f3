package jp.co.weltalin.android.apps.transit.ui.view.navi.detail

import jp.co.weltalin.android.apps.transit.api.data.navi.Feature

/**
 * Checks that the route-detail edge views share.
 */
object EdgeDetailViewExtension {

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
