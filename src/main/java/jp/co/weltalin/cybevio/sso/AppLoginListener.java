/*
 * Callback contract for login events: login and logout results, login start, deep-link login
 * cancellation, Ult view, click and event parameters, completion of the V2 token update, and
 * browser sync results.
 */
package jp.co.weltalin.cybevio.sso;

import java.util.EventListener;
import java.util.List;
import java.util.Map;

import jp.co.weltalin.cybevio.core.ult.LinkData;

public interface AppLoginListener extends EventListener {

    void onLoginSuccess(SSOLoginTypeDetail ssologintypedetail);

    void onLoginFailure(SSOLoginTypeDetail ssologintypedetail);

    void onLogoutSuccess();

    void onLogoutFailure();

    boolean onSelectYid(String s, boolean flag);

    void onStartLogin();

    void onCancelDeepLinkLogin();

    void onUltViewParameter(Map<String, String> map, List<LinkData> list);

    void onUltClickParameter(String s, String s1, String s2);

    void onUltEventParameter(String s, Map<String, String> map);

    void onFinishedUpdateToV2Token();

    void onBrowserSyncSuccess();

    void onBrowserSyncFailure(boolean flag);
}
