package jp.co.weltalin.cybevio.sso;

/**
 * Reasons why the web login cookie could not be issued.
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
