package jp.co.weltalin.cybevio.sso;

/**
 * Why the user was logged out.
 */
public enum LogoutTypeDetail {
    LOGOUT,
    DELETE_ID
}
