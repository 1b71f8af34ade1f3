package jp.co.weltalin.cybevio.sso;

/**
 * Cookie発行に失敗した理由です。
 */
public enum IssueCookieError {
    INVALID_IDTOKEN_ERROR,
    INVALID_SNONCE_ERROR,
    INVALID_CUSTOM_URI_SCHEME_ERROR,
    INVALID_CLIENT_ID_ERROR,
    NATIVE_LOGGED_OUT_ERROR,
    NETWORK_ERROR,
    NEED_RELOGIN_ERROR,
    SYSTEM_SERVER_ERROR
}
