/*
 * Login-action callback for RegistrationFragment whose success and failure both only dismiss the
 * progress dialog, so the spinner ends whatever the outcome. RegistrationCallback passes it as the
 * last argument of the push sync.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import jp.co.weltalin.android.apps.transit.util.YJLoginUtil;

public final class PermissionRetryCallback implements YJLoginUtil.LoginActionCallback {
    @Override
    public final void onFailure() {
        this.fragment.dismissProgressDialog();
    }

    @Override
    public final void onSuccess() {
        this.fragment.dismissProgressDialog();
    }

    public PermissionRetryCallback(RegistrationFragment packageName) {
        this.fragment = packageName;
    }

    public final RegistrationFragment fragment;
}
