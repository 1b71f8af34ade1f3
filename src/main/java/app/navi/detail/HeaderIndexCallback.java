/*
 * Forwards an Integer count, together with the captured station code, to the header view's
 * logClick and returns Unit. An argument that is not an Integer makes the cast throw
 * ClassCastException.
 */
package app.navi.detail;

import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeHeaderView;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class HeaderIndexCallback implements Function1 {
    public final EdgeHeaderView headerView;
    public final String stationCode;

    public HeaderIndexCallback(EdgeHeaderView headerView, String stationCode) {
        this.headerView = headerView;
        this.stationCode = stationCode;
    }

    @Override
    public Object invoke(Object p) {
        Integer count = (Integer) p;
        headerView.logClick(count, stationCode);
        return Unit.INSTANCE;
    }
}
