/*
 * Dialog button listener on the settings screen that starts the login promotion from that
 * activity, then dismisses the dialog.
 */
package app.dialogs;

import android.content.DialogInterface;

import jp.co.weltalin.android.apps.transit.ui.activity.setting.SettingActivity;
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil;

public final class SettingActivityClickListener implements DialogInterface.OnClickListener {
    public final SettingActivity activity;

    public SettingActivityClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        YJLoginUtil.startLoginPromo(this.activity);
        // Login is started before dismiss, with the settings activity as its context.
        dialogInterface.dismiss();
    }
}
