/*
 * Adapts a one-argument block into a no-argument callback. Each invoke passes the AirportData
 * captured at construction to the block, ignores the block's result and returns Unit.
 */
package app.compose.wrappers;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

public final class ActionInvoker implements Function0 {
    public final Function1 block;
    public final AirportData state;

    public ActionInvoker(Function1 block, AirportData state) {
        this.block = block;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        this.block.invoke(this.state);
        return Unit.INSTANCE;
    }
}
