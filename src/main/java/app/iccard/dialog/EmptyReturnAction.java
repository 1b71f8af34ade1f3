package app.iccard.dialog;

import kotlin.Unit;
import functions.ZeroArgFunction;

/**
 * Placeholder callback with no side effects that always returns Unit.
 */
public final class EmptyReturnAction implements ZeroArgFunction {
    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
