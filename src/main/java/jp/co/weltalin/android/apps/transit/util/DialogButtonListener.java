package jp.co.weltalin.android.apps.transit.util;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Login button of a dialog that tells the user the login has expired: starts the login. type 1 is
 * the only kind the code creates.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int type;

    public DialogButtonListener(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        YJLoginUtil.startLoginPromo(activity);
    }
}
