/*
 * Implements all four SsoListener callbacks as empty methods; the class is not final, so a
 * subclass can override just the events it handles.
 */
package app.sso.ui;

import jp.co.weltalin.cybevio.sso.IssueCookieError;
import jp.co.weltalin.cybevio.sso.LogoutTypeDetail;
import jp.co.weltalin.cybevio.sso.SSOLoginTypeDetail;

public class EmptySsoListener implements SsoListener {
    @Override
    public void onLoginDetail(SSOLoginTypeDetail ssoLoginTypeDetail) {
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void onIssueCookieError(IssueCookieError issueCookieError) {
    }

    @Override
    public void onLogout(LogoutTypeDetail logoutTypeDetail) {
    }
}
