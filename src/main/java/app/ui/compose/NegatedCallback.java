package app.ui.compose;

import kotlin.Unit;

import functions.OneArgFunction;
import functions.ZeroArgFunction;

public final class NegatedCallback implements ZeroArgFunction {
    public final OneArgFunction callback; public final boolean flag;
    public NegatedCallback(OneArgFunction callback, boolean flag) { this.callback = callback; this.flag = flag; }
    /**
     * Reports the opposite of the captured flag to the callback, then returns Unit.
     */
    @Override public Object invoke() { this.callback.invoke(Boolean.valueOf(!flag)); return Unit.INSTANCE; }
}
