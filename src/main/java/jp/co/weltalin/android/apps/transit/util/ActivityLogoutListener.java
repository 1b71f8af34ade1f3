/*
 * Clears stored user data in response to login events: a completed login of any of five listed
 * kinds clears all user data, and every logout clears login data using the held activity as
 * context. Any other login kind falls through to the empty default and changes nothing.
 */
package jp.co.weltalin.android.apps.transit.util;

import android.app.Activity;

import jp.co.weltalin.cybevio.sso.LogoutTypeDetail;
import jp.co.weltalin.cybevio.sso.SSOLoginTypeDetail;

public final class ActivityLogoutListener extends YJLoginUtil.EmptyLoginListener {

    public final Activity activity;

    public ActivityLogoutListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginDetail(SSOLoginTypeDetail loginTypeDetail) {
        switch (loginTypeDetail) {
            case ZERO_TAP_LOGIN:
            case DEEP_LINK_LOGIN:
            case CYBEVIO_LOGIN:
            case LOGIN_ANOTHER_ACCOUNT:
            case SIGNUP:
                YJLoginUtil.clearAllUserData();
                break;
            default:
        }
    }

    @Override
    public void onLogout(LogoutTypeDetail logoutTypeDetail) {
        YJLoginUtil.clearLoginData(activity);
    }

}
