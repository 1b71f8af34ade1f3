/*
 * Chooses its action from kind and casts target to match. With kind 0 the target must be a
 * ScreenLogger: link-module groups for "header", "read" and a third label are collected into one
 * CustomLogList and logged as a view. Any other kind treats target as a NaviSearch and returns the
 * service it creates for NaviSearchService. A target that does not match its kind fails with
 * ClassCastException.
 */
package app.iccard.state;

import kotlin.jvm.functions.Function0;

import jp.co.weltalin.android.apps.transit.api.navi.NaviSearch;
import jp.co.weltalin.android.customlog.CustomLogList;

import kotlin.Unit;

import app.ads.measurement.ScreenLogger;

import app.api.client.ServiceFactory;

public final class NaviSearchLogInvoker implements Function0 {
    public final Object target;
    public final int kind;

    public NaviSearchLogInvoker(Object target, int k) {
        this.kind = k;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // All three addLinkModules calls share this list, so logView receives every group
                // at once. Each label array pairs with an int array of the same length, for
                // example "start" and "reload" with 0 and 0.
                CustomLogList linkArea = new CustomLogList<>();
                String[] as = new String[]{"back"};
                int[] bs = new int[]{0};
                ScreenLogger screenLogger = (ScreenLogger) target;
                ScreenLogger.addLinkModules(
                        "header", as, bs,
                        null, linkArea
                );
                ScreenLogger.addLinkModules(
                        "read", new String[]{"start", "reload"}, new int[]{0, 0},
                        null, linkArea
                );
                ScreenLogger.addLinkModules(
                        "", new String[]{""}, new int[]{0},
                        null, linkArea
                );
                screenLogger.logView(null, linkArea);
                return Unit.INSTANCE;
            default:
                return ((NaviSearch) target).createService(NaviSearch.NaviSearchService.class, true, true, "", false);
        }
    }
}
