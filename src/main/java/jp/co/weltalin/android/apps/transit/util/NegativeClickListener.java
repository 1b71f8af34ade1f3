/*
 * Dialog negative-button handler. It first reports BUTTON_NEGATIVE to the callback, then lets
 * ActivityUtil.handleNegativeButton act on the activity, so the callback always runs before that
 * handling.
 */
package jp.co.weltalin.android.apps.transit.util;

import android.app.Activity;
import android.content.DialogInterface;

public final class NegativeClickListener implements DialogInterface.OnClickListener {
    public final ActivityUtil.DialogCallback callback;

    public final Activity activity;

    public NegativeClickListener(Activity activity, ActivityUtil.DialogCallback callback) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.onButtonClicked(DialogInterface.BUTTON_NEGATIVE);
        ActivityUtil.handleNegativeButton(activity);
    }
}
