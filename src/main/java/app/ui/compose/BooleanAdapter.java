package app.ui.compose;

import kotlin.Unit;

import functions.ComposableFunction2;
import functions.OneArgFunction;

public final class BooleanAdapter implements OneArgFunction {
    public final ComposableFunction2 content; public final int index;
    public BooleanAdapter(ComposableFunction2 content, int index) { this.content = content; this.index = index; }
    @Override public Object invoke(Object value) {
        // value must be a non-null Boolean. The captured index is passed first, then the flag.
        boolean bool = ((Boolean) value).booleanValue();
        content.invoke(Integer.valueOf(this.index), Boolean.valueOf(bool)); return Unit.INSTANCE;
    }
}
