/*
 * Confirm handler that deletes the view's stored address, resets the row to its unset look and
 * shows a success snackbar.
 */
package dialogs;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.io.File;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.view.SettingAddressView;
import jp.co.weltalin.android.apps.transit.util.AddressStore;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;
import jp.co.weltalin.android.apps.transit.util.SnackbarUtil;

import app.databinding.AddressItemBinding;

public final class SettingAddressDeleteListener implements DialogInterface.OnClickListener {
    public final SettingAddressView view;

    public SettingAddressDeleteListener(SettingAddressView settingAddressView) {
        this.view = settingAddressView;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        SettingAddressView settingAddressView = this.view;
        AddressStore addressStore = settingAddressView.addressStore;
        File file = addressStore.file;
        // Only one store is cleared. If the store's file exists, only the file is deleted and the
        // preferences stay. Otherwise the preferences are cleared, and apply writes that change in
        // the background.
        if (!file.exists()) {
            SharedPreferences.Editor editor = addressStore.prefs.edit();
            editor.clear();
            editor.apply();
        } else {
            file.delete();
        }
        // The subtitle shows the no-setting label, the value shows the add text and the label is
        // disabled, which matches an empty address.
        AddressItemBinding binding = settingAddressView.binding;
        binding.subtitle.setText(ResourceTimeUtils.getStringRes(R.string.label_preference_no_setting));
        binding.value.setText(R.string.button_add);
        binding.label.setEnabled(false);
        SnackbarUtil.SnackbarMessages.show(binding.getRoot(), R.string.deleting_dialog_success_message, SnackbarUtil.SnackBarLength.Short);
    }
}
