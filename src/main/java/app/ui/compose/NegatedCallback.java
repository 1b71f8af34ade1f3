/*
 * Zero-argument callback that calls the stored one-argument callback with the inverse of the
 * stored flag and returns Unit. For example, flag true passes false.
 */
package app.ui.compose;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

public final class NegatedCallback implements Function0 {
    public final Function1 callback; public final boolean flag;
    public NegatedCallback(Function1 callback, boolean flag) { this.callback = callback; this.flag = flag; }
    @Override public Object invoke() { this.callback.invoke(Boolean.valueOf(!flag)); return Unit.INSTANCE; }
}
