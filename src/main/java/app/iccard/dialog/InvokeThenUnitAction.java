package app.iccard.dialog;

import kotlin.Unit;
import functions.ZeroArgFunction;

/**
 * Runs the wrapped action and drops its result, always returning Unit instead.
 */
public final class InvokeThenUnitAction implements ZeroArgFunction {
    public final ZeroArgFunction action;

    public InvokeThenUnitAction(ZeroArgFunction action) {
        this.action = action;
    }

    @Override
    public Object invoke() {
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
