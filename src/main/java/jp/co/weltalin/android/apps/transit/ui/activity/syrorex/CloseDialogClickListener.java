package jp.co.weltalin.android.apps.transit.ui.activity.syrorex;

import android.content.DialogInterface;

public final class CloseDialogClickListener implements DialogInterface.OnClickListener {
    public final SearchSyrorexActivity activity;

    public CloseDialogClickListener(SearchSyrorexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
