package jp.co.weltalin.cybevio.sso.logout;

/**
 * ログアウト (ログインCookie削除) の結果を受けるリスナーです。
 */
public interface LogoutListener {
    void onLogoutSuccess();

    void onLogoutFailure();
}
