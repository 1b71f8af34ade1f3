/*
 * Listener for four SSO events: a login detail, a cancellation, a cookie-issuing error and a
 * logout; EmptySsoListener implements each as a no-op.
 */
package app.sso.ui;

import java.util.EventListener;

import jp.co.weltalin.cybevio.sso.IssueCookieError;
import jp.co.weltalin.cybevio.sso.LogoutTypeDetail;
import jp.co.weltalin.cybevio.sso.SSOLoginTypeDetail;

public interface SsoListener extends EventListener {
    void onLoginDetail(SSOLoginTypeDetail ssoLoginTypeDetail);

    void onCancelled();

    void onIssueCookieError(IssueCookieError issueCookieError);

    void onLogout(LogoutTypeDetail logoutTypeDetail);
}
