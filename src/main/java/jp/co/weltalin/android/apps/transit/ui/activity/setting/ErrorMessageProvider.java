package jp.co.weltalin.android.apps.transit.ui.activity.setting;

import app.dialogs.DialogHelper;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.pushpf.util.PushException;
import push.async.ErrorCallback;

/**
 * Shows a push registration failure on the settings screen, with the exception's message.
 */
public final class ErrorMessageProvider implements ErrorCallback {

    private final SettingInfoActivity owner;

    public ErrorMessageProvider(final SettingInfoActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onError(final PushException exception) {
        DialogHelper.showErrorMessage(owner, exception.getMessage(), owner.getString(R.string.error_dialog_title));
    }
}
