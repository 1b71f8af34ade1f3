/*
 * Runs a dialog's delete button by calling deleteSelectedItems on the OthersEditRailActivity. Any
 * exception becomes a short snackbar with the delete-failure text.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.melribex;

import android.content.DialogInterface;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.util.SnackbarUtil;

/**
 * 削除ボタンクリック時の処理
 */
public final class OthersEditRailDeleteClickListener implements DialogInterface.OnClickListener {
    public final OthersEditRailActivity activity;

    public OthersEditRailDeleteClickListener(OthersEditRailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        OthersEditRailActivity activity = this.activity;
        // This stays empty unless the catch runs, so a successful delete shows nothing.
        String msg = "";
        try {
            activity.deleteSelectedItems();
        } catch (Exception e) {
            msg = activity.getString(R.string.deleting_dialog_fail_message);
        }
        if (msg.length() > 0) {
            SnackbarUtil.SnackbarMessages.show(activity, msg, SnackbarUtil.SnackBarLength.Short);
        }
    }
}
