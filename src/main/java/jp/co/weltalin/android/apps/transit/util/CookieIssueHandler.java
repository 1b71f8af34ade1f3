/*
 * Login listener that turns the "issue_cookie" preference flag on when login is cancelled, or when
 * cookie issuing fails with a relogin-required or native-logged-out error; any other error leaves
 * the flag unchanged.
 */
package jp.co.weltalin.android.apps.transit.util;

import jp.co.weltalin.cybevio.sso.IssueCookieError;

public final class CookieIssueHandler extends YJLoginUtil.EmptyLoginListener {

    @Override
    public void onCancelled() {
        // issue_cookieフラグON
        SharedPreferencesHelper.putBooleanPreference("issue_cookie", true);
    }

    @Override
    public void onIssueCookieError(IssueCookieError error) {
        if (error == IssueCookieError.NEED_RELOGIN_ERROR || error == IssueCookieError.NATIVE_LOGGED_OUT_ERROR) {
            // 再ログインが必要な場合はissue_cookieフラグON
            SharedPreferencesHelper.putBooleanPreference("issue_cookie", true);
        }
    }
}
