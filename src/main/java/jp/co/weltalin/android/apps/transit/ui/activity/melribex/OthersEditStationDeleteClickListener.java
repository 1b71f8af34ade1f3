/*
 * Handles a dialog's delete or confirm button for two owners chosen by mode. For the station-edit
 * activity, it deletes the adapter's unchecked items and reports any failure through a snackbar.
 * For the syrorex fragment, it passes the click to SearchResultSyrorexFragment.onConfirmClick.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.melribex;

import android.content.DialogInterface;

import app.transit.list.RegistListAdapter;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchResultSyrorexFragment;
import jp.co.weltalin.android.apps.transit.util.SnackbarUtil;

/**
 * 削除ボタンクリック時の処理
 */
public final class OthersEditStationDeleteClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;

    public OthersEditStationDeleteClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only mode 0 deletes in the station-edit activity; every other mode goes to the syrorex
        // fragment's confirm handler.
        switch (mode) {
            // Although default is listed first, a Java switch still matches case 0 exactly, so
            // this order does not change which branch runs.
            default:
                SearchResultSyrorexFragment.onConfirmClick((SearchResultSyrorexFragment) target);
                return;
            case 0:
                OthersEditStationActivity activity = (OthersEditStationActivity) target;
                // This stays empty unless reading the adapter or deleteItems throws; a non-empty
                // value triggers the snackbar below.
                String failureMessage = "";
                try {
                    RegistListAdapter adapter = activity.adapter;
                    // With no adapter, nothing is deleted and no snackbar appears.
                    if (adapter != null) {
                        OthersEditStationActivity.deleteItems(activity, adapter.getUncheckedItems());
                    }
                } catch (Exception e) {
                    failureMessage = activity.getString(R.string.deleting_dialog_fail_message);
                }
                if (failureMessage.length() > 0) {
                    SnackbarUtil.SnackbarMessages.show(activity, failureMessage, SnackbarUtil.SnackBarLength.Short);
                    return;
                }
                return;
        }
    }
}
