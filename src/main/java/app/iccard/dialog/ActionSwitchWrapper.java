/*
 * Wraps a Function0 so calling it runs the wrapped action once and returns Unit.INSTANCE. Whatever
 * kind holds, both switch branches do the same thing.
 */
package app.iccard.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionSwitchWrapper implements Function0 {
    public final int kind;
    public final Function0 action;

    public ActionSwitchWrapper(Function0 action, int kind) {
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
