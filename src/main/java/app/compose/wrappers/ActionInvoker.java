package app.compose.wrappers;

import kotlin.Unit;

import app.callbacks.OneArgFunction;
import app.callbacks.ZeroArgFunction;

public final class ActionInvoker implements ZeroArgFunction {
    public final OneArgFunction block;
    public final AirportData state;

    public ActionInvoker(OneArgFunction block, AirportData state) {
        this.block = block;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        this.block.invoke(this.state);
        return Unit.INSTANCE;
    }
}
