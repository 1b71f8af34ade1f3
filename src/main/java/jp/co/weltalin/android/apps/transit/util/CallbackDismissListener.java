/*
 * Runs the stored Kotlin callback when the dialog is dismissed, and does nothing when the callback
 * given to the constructor was null.
 */
package jp.co.weltalin.android.apps.transit.util;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class CallbackDismissListener implements DialogInterface.OnDismissListener {

    public final Function0 callback;

    public CallbackDismissListener(Function0 callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (callback != null) {
            callback.invoke();
        }
    }
}
