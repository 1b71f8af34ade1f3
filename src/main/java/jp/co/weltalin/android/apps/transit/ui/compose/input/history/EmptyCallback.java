/*
 * Zero-argument callback that does nothing and returns Unit, for use wherever a no-op Function0 is
 * expected.
 */
package jp.co.weltalin.android.apps.transit.ui.compose.input.history;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class EmptyCallback implements Function0 {
    @Override // functions.Function0
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
