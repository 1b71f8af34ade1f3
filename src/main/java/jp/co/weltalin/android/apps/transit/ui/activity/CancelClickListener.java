/*
 * Cancels the dialog on a button click, so the dialog's cancel listener also runs.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.content.DialogInterface;

public final class CancelClickListener  implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, final int which) {
        dialog.cancel();
    }
}
