/*
 * Clears all user data when a completed login of any of seven listed kinds is reported, including
 * request and promotion logins. Every other login kind is ignored, and logout events are not
 * handled here.
 */
package jp.co.weltalin.android.apps.transit.util;

import jp.co.weltalin.cybevio.sso.SSOLoginTypeDetail;

public final class LoginCompleteListener extends YJLoginUtil.EmptyLoginListener {

    @Override
    public void onLoginDetail(SSOLoginTypeDetail loginTypeDetail) {
        switch (loginTypeDetail) {
            case ZERO_TAP_LOGIN:
            case DEEP_LINK_LOGIN:
            case REQUEST_LOGIN:
            case CYBEVIO_LOGIN:
            case LOGIN_ANOTHER_ACCOUNT:
            case PROMOTION_LOGIN:
            case SIGNUP:
                YJLoginUtil.clearAllUserData();
                break;
            default:
        }
    }

}
