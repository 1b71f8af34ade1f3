/*
 * Dialog button listener whose click does nothing, for a button that needs a listener but no
 * action.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.setting;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
