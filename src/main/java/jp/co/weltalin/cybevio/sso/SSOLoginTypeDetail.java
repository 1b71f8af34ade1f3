package jp.co.weltalin.cybevio.sso;

/**
 * How a login was started; its value is sent as login_type_detail.
 */
public enum SSOLoginTypeDetail {
    ZERO_TAP_LOGIN("zeroTapLogin"),
    CHROME_ZERO_TAP_LOGIN("chromeZeroTapLogin"),
    LOGIN_ANOTHER_ACCOUNT("loginAnotherAccount"),
    DEEP_LINK_LOGIN("deepLinkLogin"),
    SWITCH_ACCOUNT("switchAccount"),
    SIGNUP("signup"),
    REQUEST_LOGIN("requestLogin"),
    REFRESH_TOKEN_LOGIN("refreshTokenLogin"),
    PROMOTION_LOGIN("promotionLogin");

    private final String value;

    SSOLoginTypeDetail(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
