/*
 * Implements every AppLoginListener callback with an empty body, so a subclass overrides only the
 * events it needs.
 */
package jp.co.weltalin.cybevio.sso;

import java.util.List;
import java.util.Map;

import jp.co.weltalin.cybevio.core.ult.LinkData;

public class AppLoginListenerAdapter implements AppLoginListener {

    public AppLoginListenerAdapter() {
        super();
    }

    public void onLoginSuccess(SSOLoginTypeDetail sso) {
    }

    public void onLoginFailure(SSOLoginTypeDetail sso) {
    }

    public void onLogoutSuccess() {
    }

    public void onLogoutFailure() {
    }

    /**
     * The default answer is false for every YID and flag; override this to give another answer.
     */
    public boolean onSelectYid(String s, boolean flag) {
        return false;
    }

    public void onStartLogin() {
    }

    public void onCancelDeepLinkLogin() {
    }

    public void onUltViewParameter(Map<String, String> map, List<LinkData> list) {
    }

    public void onUltClickParameter(String s, String s1, String s2) {
    }

    public void onUltEventParameter(String s, Map<String, String> map) {
    }

    public void onFinishedUpdateToV2Token() {
    }

    public void onBrowserSyncSuccess() {
    }

    public void onBrowserSyncFailure(boolean flag) {
    }
}
