package jp.co.weltalin.android.apps.transit.util;

import android.content.DialogInterface;

import functions.ZeroArgFunction;

public final class CallbackDismissListener implements DialogInterface.OnDismissListener {

    public final ZeroArgFunction callback;

    public CallbackDismissListener(ZeroArgFunction callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A null callback is allowed, and dismissing then does nothing.
        if (callback != null) {
            callback.invoke();
        }
    }
}
