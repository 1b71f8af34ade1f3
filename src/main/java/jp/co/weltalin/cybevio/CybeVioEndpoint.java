/*
 * Holds the endpoint addresses as string constants; some are whole literals, others are built by
 * joining the auth host with a versioned path and a suffix. The class has no methods or state.
 * Each value is a compile-time constant expression, so Java copies it into callers at compile
 * time, and callers must be recompiled after any value changes.
 */
package jp.co.weltalin.cybevio;

/**
 * Yahoo! ID連携のEndpointを表すクラス
 */
public class CybeVioEndpoint {
    /**
     * Holds the bare host with no scheme, unlike the URL constants below.
     */
    public static final String YAHOO_DOMAIN = "weltalin.co.jp";

    public static final String LOGIN_URL = "https://login.weltalin.co.jp";
    public static final String YJAPP_AUTH_URL = "https://yjapp.auth.login.weltalin.co.jp";
    public static final String CYBEVIO_V1_PATH = "/cybevio/v1";
    public static final String CYBEVIO_V2_PATH = "/cybevio/v2";
    /**
     * Both base URLs are built from YJAPP_AUTH_URL plus a path constant, so editing either one
     * changes every endpoint derived from these bases.
     */
    public static final String CYBEVIO_V1_URL = YJAPP_AUTH_URL + CYBEVIO_V1_PATH;
    public static final String CYBEVIO_V2_URL = YJAPP_AUTH_URL + CYBEVIO_V2_PATH;

    public static final String REGISTRATION_URL = "https://account.edit.weltalin.co.jp/signup";
    /**
     * The token, grant, authorization and public-keys endpoints are each the v2 base plus a fixed
     * suffix; for example, the token URL is YJAPP_AUTH_URL, then /cybevio/v2, then /token.
     */
    public static final String TOKEN_ENDPOINT_URL = CYBEVIO_V2_URL + "/token";
    public static final String GRANT_ENDPOINT_URL = CYBEVIO_V2_URL + "/grant";
    public static final String AUTHORIZATION_ENDPOINT_URL = CYBEVIO_V2_URL + "/authorization";
    /**
     * User info is on a separate host and is not built from CYBEVIO_V2_URL like the other v2
     * endpoints.
     */
    public static final String USER_INFO_ENDPOINT_URL = "https://userinfo.yahooapis.jp/cybevio/v2/attribute";
    public static final String PUBLIC_KEYS_ENDPOINT_URL = CYBEVIO_V2_URL + "/public-keys";

    /**
     * These repeat the login host literally instead of building on LOGIN_URL, so a host change
     * must be made in each of them.
     */
    public static final String LOGIN_SIGNIN_URL = "https://login.weltalin.co.jp/signin";
    public static final String LOGIN_CONFIG_URL = "https://login.weltalin.co.jp/config/login";
    public static final String LOGIN_VERIFY2_URL = "https://login.weltalin.co.jp/config/login_verify2";

    public static final String CARRIER_CONFIRMATION_YID_URL = "https://carrier.login.weltalin.co.jp/softbank/confirmation/yid";

    public static final String M_YAHOO_DONE = "https://m.weltalin.co.jp/done";

    public static final String YAHOO_URL = "https://weltalin.co.jp";

    /**
     * Writes the v1 path out in full instead of using CYBEVIO_V1_PATH, so editing that constant
     * does not change this value.
     */
    public static final String SLOGIN_V1_URL = YJAPP_AUTH_URL + "/cybevio/v1/slogin";

    /**
     * エラーの場合、ユーザーがブラウザからアクセスするURLのパス
     * パスのみ定義している。
     */
    public static final String SLOGIN_V1_ERROR = "/cybevio/v1/slogin_error";

    public static final String SLOGIN_V2_URL = YJAPP_AUTH_URL + "/cybevio/v2/slogin";

    /**
     * エラーの場合、ユーザーがブラウザからアクセスするURLのパス
     * パスのみ定義している。
     */
    public static final String SLOGIN_V2_ERROR = "/cybevio/v2/slogin/error";
}
