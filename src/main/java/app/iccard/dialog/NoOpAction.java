package app.iccard.dialog;

import kotlin.Unit;
import functions.ZeroArgFunction;

/**
 * Action that does nothing and returns Unit, for callers that require a callback.
 */
public final class NoOpAction implements ZeroArgFunction {
    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
