/*
 * Builds the in-app authorization request URI for the fixed endpoint and the client ID. The
 * redirect URI comes from the custom URI scheme, the response type is "code id_token", and the
 * scope, snonce and login options come from YJLoginManager. Each call makes a new state and nonce
 * and caches them in ParamCacheUtil, where AuthorizationWebViewClient reads the state back when
 * the redirect arrives.
 */
package jp.co.weltalin.cybevio.sso.api.authorization;

import android.net.Uri;
import android.text.TextUtils;

import jp.co.weltalin.cybevio.YJLoginManager;
import jp.co.weltalin.cybevio.core.oauth2.AuthorizationRequestClient;
import jp.co.weltalin.cybevio.data.util.ParamCacheUtil;
import jp.co.weltalin.cybevio.data.util.RandomStringUtil;
import jp.co.weltalin.cybevio.sso.SSOLoginTypeDetail;
import jp.co.weltalin.cybevio.sso.Snonce;

public class AppAuthorizationRequest {
    public static Uri generateUri(String prompt, SSOLoginTypeDetail loginTypeDetail) {
        YJLoginManager loginManager = YJLoginManager.getInstance();
        AuthorizationRequestClient client = new AuthorizationRequestClient(
                "https://yjapp.auth.login.weltalin.co.jp/cybevio/v2/authorization",
                loginManager.getClientId()
        );
        client.setRedirectUri(loginManager.getCustomUriScheme());
        client.setResponseType("code id_token");

        client.setParameter("display", "inapp");
        client.setParameter("prompt", prompt);
        client.setParameter("login_type", "suggest");
        // The snonce is generated only while empty, and then kept in the manager and reused by
        // later calls.
        if (TextUtils.isEmpty(loginManager.getSnonce())) {
            loginManager.setSnonce(Snonce.generate());
        }
        client.setParameter("snonce", loginManager.getSnonce());
        // The sdk value is the version string with "a" appended.
        client.setParameter("sdk", YJLoginManager.getVersion() + "a");
        client.setParameter("login_type_detail", loginTypeDetail.getValue());
        client.setParameter("scope", loginManager.getScope());

        // c_auth=1 is sent only when carrier login is on.
        if (loginManager.getCarrierLogin()) {
            client.setParameter("c_auth", "1");
        }

        RandomStringUtil randomStringUtil = new RandomStringUtil();
        String state = randomStringUtil.generateState();
        String nonce = randomStringUtil.generateNonce();
        client.setState(state);
        client.setParameter("nonce", nonce);

        // Each call overwrites these, so only the most recently generated URI's state matches a
        // later redirect.
        ParamCacheUtil.setState(state);
        ParamCacheUtil.setNonce(nonce);

        return client.generateAuthorizationUri();
    }
}
