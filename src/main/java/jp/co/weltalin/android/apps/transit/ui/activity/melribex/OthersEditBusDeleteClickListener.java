/*
 * Handles a dialog's delete button. It deletes the items that the activity's adapter reports as
 * unchecked, through OthersEditBusActivity.deleteItems, and shows a short snackbar with the
 * delete-failure text if that throws.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.melribex;

import android.content.DialogInterface;

import app.transit.list.RegistListAdapter;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.util.SnackbarUtil;

/**
 * 削除ボタンクリック時の処理
 */
public final class OthersEditBusDeleteClickListener implements DialogInterface.OnClickListener {
    public final OthersEditBusActivity activity;

    public OthersEditBusDeleteClickListener(OthersEditBusActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        OthersEditBusActivity activity = this.activity;
        // This stays empty unless the catch runs, so a successful delete shows no snackbar.
        String msg = "";
        try {
            RegistListAdapter adapter = activity.adapter;
            // With no adapter, nothing is deleted and no message appears.
            if (adapter != null) {
                OthersEditBusActivity.deleteItems(activity, adapter.getUncheckedItems());
            }
        } catch (Exception e) {
            msg = activity.getString(R.string.deleting_dialog_fail_message);
        }
        if (msg.length() > 0) {
            SnackbarUtil.SnackbarMessages.show(activity, msg, SnackbarUtil.SnackBarLength.Short);
        }
    }
}
