/*
 * Adapts a Kotlin Function1 to a java.util.function.Consumer: accept casts its argument to String
 * and passes it to the callback.
 */
package jp.co.weltalin.android.apps.transit.util.navi;

import java.util.function.Consumer;

import kotlin.jvm.functions.Function1;

public final class CallbackConsumer implements Consumer {

    public final Function1 callback;

    public CallbackConsumer(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object o) {
        String t = (String) o;
        this.callback.invoke(t);
    }
}
