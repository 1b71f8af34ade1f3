/*
 * Dialog button handler that passes its SettingAddressView to the static resetAddress and does
 * nothing else. The clicked dialog and the button index are ignored.
 */
package dialogs;

import android.content.DialogInterface;

import jp.co.weltalin.android.apps.transit.ui.view.SettingAddressView;

public final class SettingAddressResetListener implements DialogInterface.OnClickListener {
    public final SettingAddressView view;

    public SettingAddressResetListener(SettingAddressView settingAddressView) {
        this.view = settingAddressView;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        SettingAddressView.resetAddress(this.view);
    }
}
