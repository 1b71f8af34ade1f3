/*
 * Zero-argument callback whose result depends on variant: 0 returns Unit, and any other value
 * returns the HistoryState held in HistoryStateStore.current.
 */
package jp.co.weltalin.android.apps.transit.ui.compose.input.history;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import state.HistoryState;
import state.HistoryStateStore;

public final class DefaultStateGetter implements Function0 {
    public final int variant;

    public DefaultStateGetter(int i) {
        this.variant = i;
    }

    @Override // functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return Unit.INSTANCE;
            default:
                // The store is read on each call, so later updates to the store are reflected.
                return (HistoryState) HistoryStateStore.current.getValue();
        }
    }
}
