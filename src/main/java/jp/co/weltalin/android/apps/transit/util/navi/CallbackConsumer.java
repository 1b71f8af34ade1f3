package jp.co.weltalin.android.apps.transit.util.navi;

import java.util.function.Consumer;

import function.OneArgFunction;

public final class CallbackConsumer implements Consumer {

    public final OneArgFunction callback;

    public CallbackConsumer(OneArgFunction callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object o) {
        // Any non-String argument throws ClassCastException here, before the callback runs.
        String t = (String) o;
        this.callback.invoke(t);
    }
}
