package jp.co.weltalin.android.apps.transit.ui.activity.syrorex;

import android.content.DialogInterface;
import android.content.Intent;

import jp.co.weltalin.android.apps.transit.ui.activity.setting.SettingAddressActivity;

/**
 * Opens the address settings; the result returns under reqCode.
 */
public final class EditAddressClickListener implements DialogInterface.OnClickListener {
    public final SearchSyrorexActivity activity;
    public final int reqCode;

    public EditAddressClickListener(SearchSyrorexActivity activity, int reqCode) {
        this.activity = activity;
        this.reqCode = reqCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivityForResult(new Intent(activity, SettingAddressActivity.class), reqCode);
    }
}
