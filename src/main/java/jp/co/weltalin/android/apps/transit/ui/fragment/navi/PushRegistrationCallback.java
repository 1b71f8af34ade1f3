package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import app.dialogs.DialogHelper;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.fcm.PushSettingsManager;
import jp.co.weltalin.android.apps.transit.ui.activity.DialogActionListener;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;

/**
 * Handles push settings results for RegistrationFragment. Every outcome dismisses the progress
 * dialog.
 */
public final class PushRegistrationCallback implements PushSettingsManager.SettingCallback {
    @Override
    public final void onFinished() {
        this.fragment.dismissProgressDialog();
    }

    @Override
    public final void showError(int i, String str, String str2, String str3) {
        RegistrationFragment registrationFragment = this.fragment;
        registrationFragment.dismissProgressDialog();
        DialogHelper.showErrorMessage(registrationFragment.getActivity(), str3, str2);
    }

    @Override
    public final void showMessage(String str, String str2) {
        String str3;
        RegistrationFragment registrationFragment = this.fragment;
        // 8 is View.GONE. Header, content and footer are hidden before the result dialog appears.
        registrationFragment.binding.headerLayout.setVisibility(8);
        registrationFragment.binding.contentLayout.setVisibility(8);
        registrationFragment.binding.footerLayout.setVisibility(8);
        registrationFragment.dismissProgressDialog();
        // When registering, a fixed completion text replaces str2.
        if (this.isRegister) {
            str3 = ResourceTimeUtils.getStringRes(R.string.complete_msg_push_regist_on);
        } else {
            str3 = str2;
        }
        // Closing this dialog runs the unused-app restriction check through
        // RegistrationDismissListener.
        DialogHelper.showDialogWithDismiss(registrationFragment.getActivity(), str3, str, registrationFragment.getString(R.string.error_dialog_button_close), new DialogActionListener(this, 1), new RegistrationDismissListener(this));
    }

    public PushRegistrationCallback(RegistrationFragment packageName, boolean z) {
        this.fragment = packageName;
        this.isRegister = z;
    }

    public final RegistrationFragment fragment;

    public final boolean isRegister;
}
