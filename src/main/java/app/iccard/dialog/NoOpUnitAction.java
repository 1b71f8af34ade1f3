package app.iccard.dialog;

import kotlin.Unit;
import functions.ZeroArgFunction;

/**
 * Does nothing and returns Unit, so it fits where an action is required.
 */
public final class NoOpUnitAction implements ZeroArgFunction {
    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
