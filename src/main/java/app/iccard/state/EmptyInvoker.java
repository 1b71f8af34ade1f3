package app.iccard.state;

import functions.ZeroArgFunction;

import kotlin.Unit;

public final class EmptyInvoker implements ZeroArgFunction {
    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
