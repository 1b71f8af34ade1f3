/*
 * Dialog button listener that cancels the dialog whatever button was pressed, so any cancel
 * listener also runs.
 */
package jp.co.weltalin.android.apps.transit.util.navi;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
