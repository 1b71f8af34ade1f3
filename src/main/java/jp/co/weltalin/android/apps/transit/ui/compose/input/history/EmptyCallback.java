package jp.co.weltalin.android.apps.transit.ui.compose.input.history;

import kotlin.Unit;

import functions.ZeroArgFunction;

/**
 * This is a no-op callback. Invoking it only returns Unit.
 */
public final class EmptyCallback implements ZeroArgFunction {
    @Override // functions.ZeroArgFunction
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
