/*
 * Produces a value lazily according to kind. It returns either a fresh list of the edge detail
 * creator's real-time requests or a CongestionRailService created from a CongestionRail. The
 * source must match kind, or the cast in invoke throws ClassCastException.
 */
package app.navi.detail;

import java.util.ArrayList;

import app.api.client.ServiceFactory;

import jp.co.weltalin.android.apps.transit.api.melribex.CongestionRail;

import kotlin.jvm.functions.Function0;

public final class ValueSupplier implements Function0 {
    public final Object source;
    // 0: copy of the creator's real-time requests, otherwise: congestion rail service
    public final int kind;

    public ValueSupplier(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // Each call returns a new list, so a caller may change it without affecting what
                // getRealTimeRequests returned.
                return new ArrayList(((EdgeDetailCreator) this.source).getRealTimeRequests());
            }
            default: {
                return ((CongestionRail) this.source).createService(CongestionRail.CongestionRailService.class, false, true, "");
            }
        }
    }
}
