package jp.co.weltalin.cybevio.sso;

import java.util.Locale;

/**
 * ログイン種別の詳細です。値は認可リクエストの login_type_detail パラメーターで送られます。
 */
public enum SSOLoginTypeDetail {
    ZERO_TAP_LOGIN,
    CHROME_ZERO_TAP_LOGIN,
    PROMOTION_LOGIN,
    REQUEST_LOGIN,
    CYBEVIO_LOGIN,
    LOGIN_ANOTHER_ACCOUNT,
    SWITCH_ACCOUNT,
    REFRESH_TOKEN_LOGIN,
    DEEP_LINK_LOGIN,
    SIGNUP;

    /**
     * @return login_type_detail パラメーターの値 (例: zero_tap_login)
     */
    public String getValue() {
        return name().toLowerCase(Locale.ROOT);
    }
}
