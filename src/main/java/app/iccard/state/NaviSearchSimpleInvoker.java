/*
 * Uses the same kind switch as NaviSearchLogInvoker. With kind 0 it logs a click on "header" and
 * "back" through a ScreenLogger target. Any other kind returns a NaviSearchService created by a
 * NaviSearch target with its own argument set.
 */
package app.iccard.state;

import kotlin.jvm.functions.Function0;

import jp.co.weltalin.android.apps.transit.api.navi.NaviSearch;

import kotlin.Unit;

import app.ads.measurement.ScreenLogger;

import app.api.client.ServiceFactory;

public final class NaviSearchSimpleInvoker implements Function0 {
    public final Object target;
    public final int kind;

    public NaviSearchSimpleInvoker(Object target, int k) {
        this.kind = k;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                ((ScreenLogger)target).logClick("header", "back", "0");
                return Unit.INSTANCE;
            default:
                return ((NaviSearch) target).createService(NaviSearch.NaviSearchService.class, false, true, "");
        }
    }
}
