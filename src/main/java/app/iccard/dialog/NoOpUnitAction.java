/*
 * A Function0 that does nothing and always returns Unit.INSTANCE.
 */
package app.iccard.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NoOpUnitAction implements Function0 {
    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
