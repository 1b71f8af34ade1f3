/*
 * Forwards login, logout, account selection, ULT parameter, token update and browser sync events
 * to one registered AppLoginListener. Each notification method calls that listener directly with
 * its own arguments. This means setListener must be called before any event fires. Before
 * registration or after removeListener, each call dereferences null and throws
 * NullPointerException.
 */
package jp.co.weltalin.cybevio.sso;

import java.util.List;
import java.util.Map;

import jp.co.weltalin.cybevio.core.ult.LinkData;

/**
 * EventNotifier
 */
public class SSONotification {

    /** Listener */
    private AppLoginListener appLoginListener = null;

    /* *********************************
     * Public
     * *********************************
     */

    /**
     * 認証に成功した時のイベント
     */
    public void finishedLogin(SSOLoginTypeDetail SSOtype) {
        appLoginListener.onLoginSuccess(SSOtype);
    }

    /**
     * 認証に失敗した時のイベント
     */
    public void failuredLogin(SSOLoginTypeDetail SSOtype) {
        appLoginListener.onLoginFailure(SSOtype);
    }

    /**
     * ログアウト成功時のイベント
     */
    public void finishedLogout() {
        appLoginListener.onLogoutSuccess();
    }

    /**
     * ログアウト失敗時のイベント
     */
    public void failuredLogout() {
        appLoginListener.onLogoutFailure();
    }

    /**
     * yidが選択された時のイベント
     * @param yid 選択された yahoo id
     */
    public boolean onSelectYid(String yid, boolean resetUlt) {
        // The listener's boolean is handed back to the caller unchanged.
        return appLoginListener.onSelectYid(yid, resetUlt);
    }

    /**
     * ログインを開始した時のイベント
     */
    public void onStartLogin() {
        appLoginListener.onStartLogin();
    }

    /** ディープリンクのログインがキャンセルされた時に呼ばれる */
    public void onCancelDeepLinkLogin() {
        appLoginListener.onCancelDeepLinkLogin();
    }

    /**
     * ULTのパラメータを調整する時に呼び出す時のパラメータ
     */
    public void onUltViewParameter(Map<String, String> hashMap, List<LinkData> linkDataList) {
        // The same map and list references reach the listener, so any changes it makes to them are
        // visible to the caller afterwards.
        appLoginListener.onUltViewParameter(hashMap, linkDataList);
    }

    /**
     * ULTのパラメータを調整する時に呼び出す時のパラメータ
     */
    public void onUltClickParameter(String target, String linkId, String linkText) {
        appLoginListener.onUltClickParameter(target, linkId, linkText);
    }

    /**
     * ULTのパラメータを調整する時に呼び出す時のパラメータ
     */
    public void onUltEventParameter(String eventName, Map<String, String> map) {
        appLoginListener.onUltEventParameter(eventName, map);
    }

    /**
     * V2 tokenへの更新が終了した時に通知
     */
    public void onFinishedUpdateToV2Token() {
        appLoginListener.onFinishedUpdateToV2Token();
    }

    /**
     * browser の自動ログインに成功したときに通知
     */
    public void onBrowserSyncSuccess() {
        appLoginListener.onBrowserSyncSuccess();
    }

    /**
     * browser の自動ログインに失敗したときに通知
     */
    public void onBrowserSyncFailure(boolean networkError) {
        appLoginListener.onBrowserSyncFailure(networkError);
    }
    /* *********************************
     * Set / Remove Listener
     * *********************************
     */

    /**
     * Listener の設定
     */
    public void setListener(AppLoginListener listener) {
        // Only one listener is held, and a new one replaces the previous. Passing null has the
        // same effect as removeListener.
        this.appLoginListener = listener;
    }

    /**
     * 登録している Listener の削除
     */
    public void removeListener() {
        // Until setListener is called again, every notification method here throws
        // NullPointerException.
        this.appLoginListener = null;
    }
}
