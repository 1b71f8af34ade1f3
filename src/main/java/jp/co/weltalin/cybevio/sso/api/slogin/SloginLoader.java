/*
 * Runs the slogin exchange for one set of parameters and yields a status string. It posts through
 * SloginUtil.requestSlogin and checks the Location value with isSloginError, returning the error
 * code (possibly null) on error. Otherwise it follows that URL with getCookieFromRelogin and
 * stores each Set-Cookie value through CookieUtil, returning SUCCESS, or null when no cookies came
 * back. SloginLoaderCallbacks creates it from a Bundle and maps the string to success or failure.
 */
package jp.co.weltalin.cybevio.sso.api.slogin;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.List;

import jp.co.weltalin.cybevio.core.util.StringUtil;
import jp.co.weltalin.cybevio.core.util.CybeVioLogger;
import jp.co.weltalin.cybevio.data.util.CookieUtil;
import jp.co.weltalin.cybevio.sso.SSOLoginTypeDetail;

import o.u2134;

/**
 * SLOGIN と re-login を処理するクラスです。
 */
@SuppressLint("SetJavaScriptEnabled")
public class SloginLoader extends u2134<String> {
    /**
     * Compared with equals by SloginLoaderCallbacks; every other result, including null, means
     * failure.
     */
    public static final String SUCCESS = "success";
    private static final String TAG = SloginLoader.class.getSimpleName();

    private Context appContext;

    private String idToken;

    private String snonce;

    private String loginType;

    private String redirectUri;

    private String clientId;

    private String sdk;

    private SSOLoginTypeDetail loginTypeDetail;

    /**
     * 1 selects the v1 endpoint in SloginUtil; any other value, including 0, selects v2.
     */
    private int version;

    /**
     * コンストラクタ
     * @param context コンテキスト
     * @param idToken id_token
     * @param snonce snonce
     * @param loginType ログインタイプ
     * @param redirectUri コールバックURL
     * @param clientId クライントID
     * @param sdk バージョン
     * @param detail SSOログイン種別
     * @param version id_token のバージョン
     */
    public SloginLoader(final Context context, final String idToken, final String snonce,
                        final String loginType, final String redirectUri, final String clientId, final String sdk,
                        final SSOLoginTypeDetail detail, final int version) {
        super(context);
        appContext = context;
        this.idToken = idToken;
        this.snonce = snonce;
        this.loginType = loginType;
        this.redirectUri = redirectUri;
        this.clientId = clientId;
        this.sdk = sdk;
        loginTypeDetail = detail;
        this.version = version;
    }

    @Override
    public String loadInBackground() {
        CybeVioLogger.debug(TAG, "Request slogin and reLogin.");
        SloginUtil sloginUtil = new SloginUtil(idToken, snonce, loginType, redirectUri, clientId, sdk, loginTypeDetail, version);
        String locationUrl = sloginUtil.requestSlogin();

        // A null or empty Location also counts as an error, and getErrorCode then returns null.
        if (sloginUtil.isSloginError(locationUrl)) {
            // errorCodeを返す
            return sloginUtil.getErrorCode(locationUrl);
        }

        // Location にアクセスし、Set-Cookie される cookie を取り出します。
        List<String> setCookies = sloginUtil.getCookieFromRelogin(locationUrl);

        if (StringUtil.isEmptyList(setCookies)) {
            return null;
        }

        // SUCCESS is returned only after every cookie has been stored.
        for (String setCookie : setCookies) {
            CookieUtil.setYahooCookie(appContext, setCookie);
        }
        return SUCCESS;
    }

    @Override
    protected void onStartLoading() {
        // There is no started flag here, unlike VerifyAndGetTokenAsyncTask, so every start of
        // loading runs the whole exchange again.
        forceLoad();
    }
}
