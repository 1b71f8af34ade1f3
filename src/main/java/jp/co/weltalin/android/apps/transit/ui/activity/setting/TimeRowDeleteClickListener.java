/*
 * Delete-button listener for a custom time row; it asks for confirmation in a deleting dialog and
 * hands the clicked view to TimeRowDeleteConfirmListener, which reads the view's index tag.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.setting;

import android.view.View;

import app.dialogs.DialogHelper;

import jp.co.weltalin.android.apps.transit.R;

public final class TimeRowDeleteClickListener implements View.OnClickListener {

    public final SettingPeriodOfTimeActivity activity;

    public TimeRowDeleteClickListener(SettingPeriodOfTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.showDeletingDialog(
                activity,
                activity.getString(R.string.deleting_regist),
                new TimeRowDeleteConfirmListener(this, v)
        );
    }
}
