package app.callback2;

import kotlin.Unit;
import functions.ZeroArgFunction;

/**
 * Gives Kotlin callers a Unit result and does nothing else.
 */
public final class UnitSupplier implements ZeroArgFunction {
    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
