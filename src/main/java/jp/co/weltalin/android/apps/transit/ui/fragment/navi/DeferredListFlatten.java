/*
 * Runs a deferred task chosen by kind when invoked as a no-argument function. Kind 0 sends the
 * near-me log for a NaviFragment target and returns Unit. Any other kind treats the target as a
 * DeferredListHolder and flattens the lists of its suppliers. The target must match the kind, or
 * the cast throws ClassCastException.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import java.util.ArrayList;
import java.util.List;

import collection.CollectionUtils;
import deferred.DeferredListHolder;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.collections.EmptyList;

public final class DeferredListFlatten implements Function0 {
    public final int kind;
    public final Object target;

    public DeferredListFlatten(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                NaviFragment.sendNearMeLog((NaviFragment) target);
                return Unit.INSTANCE;
            default:
                // Collects the lists of all pending suppliers into one list, then clears the suppliers
                DeferredListHolder holder = (DeferredListHolder) target;
                List items = holder.suppliers;
                ArrayList result = new ArrayList();
                int size = items.size();
                for (int i = 0; i < size; i++) {
                    // Each supplier is invoked once and its result is cast to List, so a supplier
                    // that returns anything else throws ClassCastException here.
                    Function0 item = (Function0) items.get(i);
                    CollectionUtils.addAllTo((List) item.invoke(), result);
                }
                // Replacing the suppliers with the empty list means a second invoke loops over
                // nothing and returns a new empty ArrayList instead of running the suppliers
                // again.
                holder.suppliers = EmptyList.INSTANCE;
                return result;
        }
    }
}
