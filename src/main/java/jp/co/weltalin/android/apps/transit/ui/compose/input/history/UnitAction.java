/*
 * Zero-argument callback that returns Unit for every variant value. The two branches of the switch
 * on variant give the same result.
 */
package jp.co.weltalin.android.apps.transit.ui.compose.input.history;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class UnitAction implements Function0 {
    public final int variant;

    public UnitAction(int i) {
        this.variant = i;
    }

    @Override // functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
