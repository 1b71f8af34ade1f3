/*
 * Zero-argument function that does nothing and returns Unit.INSTANCE.
 */
package telrero;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class UnitSupplier implements Function0 {
    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
