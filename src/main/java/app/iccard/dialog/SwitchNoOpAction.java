/*
 * A Function0 that returns Unit.INSTANCE and does nothing else. The stored kind is switched on,
 * but every branch returns the same value.
 */
package app.iccard.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SwitchNoOpAction implements Function0 {
    public final int kind;

    public SwitchNoOpAction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
