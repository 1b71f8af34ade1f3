/*
 * Adapts a one-argument Boolean callback to a two-argument one by passing the stored index first.
 * For example, with index 3, invoke(true) calls content(3, true) and returns Unit.
 */
package app.ui.compose;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

public final class BooleanAdapter implements Function1 {
    public final Function2 content; public final int index;
    public BooleanAdapter(Function2 content, int index) { this.content = content; this.index = index; }
    @Override public Object invoke(Object value) {
        boolean bool = ((Boolean) value).booleanValue();
        content.invoke(Integer.valueOf(this.index), Boolean.valueOf(bool)); return Unit.INSTANCE;
    }
}
