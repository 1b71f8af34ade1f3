/*
 * Receives the outcome of a push-setting sync for RegistrationFragment, and every outcome
 * dismisses the progress dialog. An error shows an error dialog with the given title and message.
 * A message blanks the page and shows a dialog with a close button. Dismissing that dialog
 * triggers the unused-app-restriction check via RegistrationDismissListener. The isRegister flag
 * decides that dialog's text.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import app.dialogs.DialogHelper;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.fcm.PushSettingsManager;
import jp.co.weltalin.android.apps.transit.ui.activity.DialogActionListener;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;

public final class PushRegistrationCallback implements PushSettingsManager.SettingCallback {
    @Override
    public final void onFinished() {
        this.fragment.dismissProgressDialog();
    }

    @Override
    public final void showError(int i, String code, String title, String message) {
        RegistrationFragment registrationFragment = this.fragment;
        registrationFragment.dismissProgressDialog();
        DialogHelper.showErrorMessage(registrationFragment.getActivity(), message, title);
    }

    @Override
    public final void showMessage(String title, String message) {
        String shownMessage;
        RegistrationFragment registrationFragment = this.fragment;
        // 8 is View.GONE. Header, content and footer are hidden before the dialog opens, so only
        // the dialog remains visible.
        registrationFragment.binding.headerLayout.setVisibility(8);
        registrationFragment.binding.contentLayout.setVisibility(8);
        registrationFragment.binding.footerLayout.setVisibility(8);
        registrationFragment.dismissProgressDialog();
        // When registering, a fixed completion text replaces message.
        if (this.isRegister) {
            shownMessage = ResourceTimeUtils.getStringRes(R.string.complete_msg_push_regist_on);
        } else {
            shownMessage = message;
        }
        // Besides the close-button listener, a dismiss listener is attached, and it runs however
        // the dialog closes.
        DialogHelper.showDialogWithDismiss(registrationFragment.getActivity(), shownMessage, title, registrationFragment.getString(R.string.error_dialog_button_close), new DialogActionListener(this, 1), new RegistrationDismissListener(this));
    }

    public PushRegistrationCallback(RegistrationFragment packageName, boolean isRegister) {
        this.fragment = packageName;
        this.isRegister = isRegister;
    }

    public final RegistrationFragment fragment;

    /**
     * RegistrationCallback.onResponse sets this to true after a rail registration succeeds.
     */
    public final boolean isRegister;
}
