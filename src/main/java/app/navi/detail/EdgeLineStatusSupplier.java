/*
 * Supplies an edge's line status lazily as a Function0 that returns an Integer. When both the
 * previous and the current edge exist, it asks the header view, passing the lifeline code and the
 * shared cache map. Otherwise it records a logger entry and returns 0.
 */
package app.navi.detail;

import java.util.HashMap;

import jp.co.weltalin.android.apps.transit.api.data.navi.Feature;
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeHeaderView;

import kotlin.jvm.functions.Function0;

public final class EdgeLineStatusSupplier implements Function0 {
    public final Feature.RouteInfo.Edge beforeEdge;
    public final EdgeHeaderView headerView;
    public final HashMap cache;
    public final String lifelineCode;
    public final Feature.RouteInfo.Edge currentEdge;

    public EdgeLineStatusSupplier(Feature.RouteInfo.Edge beforeEdge, Feature.RouteInfo.Edge currentEdge,
            EdgeHeaderView headerView, String lifelineCode, HashMap cache) {
        this.beforeEdge = beforeEdge;
        this.currentEdge = currentEdge;
        this.headerView = headerView;
        this.lifelineCode = lifelineCode;
        this.cache = cache;
    }

    @Override
    public Object invoke() {
        int status;
        if (beforeEdge != null && currentEdge != null) {
            status = headerView.getLineStatus(lifelineCode, cache);
        } else {
            // The logger entry pairs the lifeline code with the value 0, matching the status
            // returned below.
            headerView.logger.add("linesr", new String[] { lifelineCode }, new int[] { 0 });
            status = 0;
        }
        return status;
    }
}
