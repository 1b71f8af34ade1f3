package app.iccard.dialog;

import kotlin.Unit;
import functions.ZeroArgFunction;

/**
 * Wraps an action. Every kind value runs it exactly once and returns Unit, so kind never changes
 * behaviour.
 */
public final class ActionSwitchWrapper implements ZeroArgFunction {
    public final int kind;
    public final ZeroArgFunction action;

    public ActionSwitchWrapper(ZeroArgFunction action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                this.action.invoke();
                return Unit.INSTANCE;
            default:
                this.action.invoke();
                return Unit.INSTANCE;
        }
    }
}
