/*
 * Performs the two HTTP steps of slogin. requestSlogin posts the id_token and related fields to an
 * endpoint chosen by version and returns the Location header. getCookieFromRelogin fetches that
 * URL and returns its response cookies. isSloginError and getErrorCode check a Location value and
 * extract its code query parameter. Each request uses a fresh YHttpClient, and an IOException
 * becomes a null return rather than a throw.
 */
package jp.co.weltalin.cybevio.sso.api.slogin;

import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;
import java.util.List;

import jp.co.weltalin.cybevio.core.http.HttpParameters;
import jp.co.weltalin.cybevio.core.http.YHttpClient;
import jp.co.weltalin.cybevio.core.util.CybeVioLogger;
import jp.co.weltalin.cybevio.sso.SSOLoginTypeDetail;

/**
 * SLOGIN と re-login を処理するクラスです。
 */
public class SloginUtil {
    private static final String TAG = SloginUtil.class.getSimpleName();

    /**
     * These are the id_token version values: V1 picks the v1 endpoint, while V2 or any other value
     * falls through to v2.
     */
    public static final int V1 = 1;

    public static final int V2 = 2;

    private String idToken;

    private String snonce;

    private String loginType;

    private String redirectUri;

    private String clientId;

    private String sdk;

    private SSOLoginTypeDetail loginTypeDetail;

    private int version;

    /**
     * コンストラクタ
     * @param idToken id_tokn
     * @param snonce snonce
     * @param loginType ログインタイプ
     * @param redirectUri コールバックURL
     * @param clientId クライントID
     * @param sdk バージョン
     * @param detail SSOログイン種別
     * @param version id_token のバージョン
     */
    public SloginUtil(final String idToken, final String snonce, final String loginType,
                      final String redirectUri, final String clientId, final String sdk, final SSOLoginTypeDetail detail, final int version) {
        this.idToken = idToken;
        this.snonce = snonce;
        this.loginType = loginType;
        this.redirectUri = redirectUri;
        this.clientId = clientId;
        this.sdk = sdk;
        loginTypeDetail = detail;
        this.version = version;
    }

    /**
     * SLOGIN をリクエストし、リダイレクト先URLをレスポンスから取得します。
     * @return リダイレクト先URL。取得に失敗した場合は null
     */
    public String requestSlogin() {
        String sloginUrl;
        YHttpClient httpClient = new YHttpClient();
        try {
            switch (version) {
                case V1:
                    sloginUrl = "https://yjapp.auth.login.weltalin.co.jp/cybevio/v1/slogin";
                    break;
                case V2:
                default:
                    sloginUrl = "https://yjapp.auth.login.weltalin.co.jp/cybevio/v2/slogin";
                    break;
            }

            HttpParameters params = new HttpParameters();
            params.put("token", idToken);
            params.put("snonce", snonce);
            params.put("login_type", loginType);
            params.put("client_id", clientId);
            params.put("sdk",  sdk + "a");
            // loginTypeDetail must be non-null; a NullPointerException here is not an IOException
            // and leaves the method.
            params.put("login_type_detail", loginTypeDetail.getValue());
            // TextUtils.isEmpty covers both null and "", so either one omits redirect_uri
            // entirely.
            if (!TextUtils.isEmpty(redirectUri)) {
                params.put("redirect_uri", redirectUri);
            }

            httpClient.requestPost(sloginUrl, params, null);

        } catch (IOException e) {
            // A network failure returns null, which isSloginError treats as an error.
            return null;
        }
        // The status code is not checked; the Location header is returned as received.
        return httpClient.getResponseHeaders().get("Location");
    }

    /**
     * Location URLをリクエストし、クッキーを取得します。
     * @param url Location URL
     * @return クッキー。取得に失敗した場合は null
     */
    public List<String> getCookieFromRelogin(final String url) {
        YHttpClient httpClient = new YHttpClient();
        try {
            httpClient.requestGet(url, null, null);

        } catch (IOException e) {
            // A network failure returns null instead of throwing.
            return null;
        }
        return httpClient.getResponseCookies();
    }

    /**
     * エラー時のURLかを判定します。
     * @param url URL
     * @return エラーを表す URL の場合は true、そうでない場合は false
     */
    public boolean isSloginError(final String url) {
        // Three forms count as errors: null or empty, an absolute URL beginning with the v1
        // slogin_error address, and a relative path beginning with the v2 slogin error path. Any
        // other value is taken as a redirect to follow.
        return TextUtils.isEmpty(url) || url.startsWith("https://yjapp.auth.login.weltalin.co.jp/cybevio/v1/slogin_error")
                || url.startsWith("/cybevio/v2/slogin/error");
    }

    /**
     * エラーコードを取得します。
     * @param errorUrl エラーURL
     * @return エラーコード。取得に失敗した場合は null
     */
    public String getErrorCode(final String errorUrl) {
        // Empty input logs server_error and returns null, so SloginLoader reports failure with no
        // code.
        if (TextUtils.isEmpty(errorUrl)) {
            CybeVioLogger.error(TAG, "error=" + "server_error" + " error_description=" + "server_error" + ".");
            return null;
        }

        // Uri.parse also handles a relative path, so a Location ending in "?code=10500" yields
        // "10500"; without a code parameter the result is null.
        String code = Uri.parse(errorUrl).getQueryParameter("code");
        // SloginErrorType is used only for the log line; callers get the raw code string.
        CybeVioLogger.error(TAG, "error=" + SloginErrorType.getError(code) + " error_description=" + SloginErrorType.getDescription(code));
        return code;
    }
}
