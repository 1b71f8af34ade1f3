package app.iccard.dialog;

import kotlin.Unit;
import functions.ZeroArgFunction;

/**
 * Empty action: invoking it has no effect and always returns Unit.
 */
public final class EmptyUnitAction implements ZeroArgFunction {
    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
