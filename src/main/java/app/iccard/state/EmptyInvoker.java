/*
 * A Kotlin Function0 whose invoke does nothing but return Unit.INSTANCE.
 */
package app.iccard.state;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class EmptyInvoker implements Function0 {
    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
