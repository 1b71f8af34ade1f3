/*
 * Checks an id_token against the client ID, nonce and code, and only when
 * IdTokenVerification.verify returns true exchanges the code at the token endpoint for an access
 * and refresh token. The result is a BearerToken with a recomputed expiration, or null when
 * verification fails or RefreshTokenException is thrown. VerifyAndGetTokenAsyncTaskCallbacks
 * builds it from a Bundle and passes the result to its own listener.
 */
package jp.co.weltalin.cybevio.sso.api.gettoken;

import android.content.Context;

import jp.co.weltalin.cybevio.YJLoginManager;
import jp.co.weltalin.cybevio.core.oauth2.BearerToken;
import jp.co.weltalin.cybevio.core.oauth2.RefreshTokenException;
import jp.co.weltalin.cybevio.core.oauth2.TokenClient;
import jp.co.weltalin.cybevio.core.oidc.idtoken.IdTokenVerification;
import jp.co.weltalin.cybevio.core.util.TokenUtil;
import jp.co.weltalin.cybevio.core.util.CybeVioLogger;

import o.u2134;

/**
 * Verification と Token の取得を行うタスククラスです。
 */
public class VerifyAndGetTokenAsyncTask extends u2134<BearerToken> {
    private static final String TAG = VerifyAndGetTokenAsyncTask.class.getSimpleName();

    private final String code;

    private final String idToken;

    private final String nonce;

    /**
     * False until the first onStartLoading, so one instance calls forceLoad from that method at
     * most once.
     */
    private boolean started;

    /**
     * コンストラクタ
     * @param context コンテキスト
     * @param nonce nonce
     * @param idToken id_token
     * @param code code
     */
    public VerifyAndGetTokenAsyncTask(final Context context, final String nonce, final String idToken, final String code) {
        super(context);
        this.nonce = nonce;
        this.idToken = idToken;
        this.code = code;
    }

    @Override
    public BearerToken loadInBackground() {
        try {
            CybeVioLogger.debug(TAG, "Verification of IdToken of Grant endpoint.");
            YJLoginManager yjLoginManager = YJLoginManager.getInstance();
            // A false result skips the token request and reaches the final return null, the same
            // value returned for RefreshTokenException.
            if (IdTokenVerification.verify(idToken, yjLoginManager.getClientId(), nonce, code, null, null)) {
                CybeVioLogger.debug(TAG, "Request Access Token and Refresh Token.");
                TokenClient tokenClient = new TokenClient(getContext().getApplicationContext(),
                        "https://yjapp.auth.login.weltalin.co.jp/cybevio/v2/token", code,
                        yjLoginManager.getCustomUriScheme(), yjLoginManager.getClientId());
                tokenClient.fetch();
                BearerToken bearerToken = tokenClient.getAccessToken();
                // The expiration from the token response is passed through
                // TokenUtil.createAccessTokenExp. The returned BearerToken carries that value with
                // the unchanged access and refresh tokens.
                long now = bearerToken.getExpiration();
                String acToken = bearerToken.getAccessToken();
                String reToken = bearerToken.getRefreshToken();
                TokenUtil tokenUtil = new TokenUtil();
                long exp = tokenUtil.createAccessTokenExp(now);
                return new BearerToken(acToken, exp, reToken);
            }
        } catch (RefreshTokenException e) {
            return null;
        }
        return null;
    }

    @Override
    protected void onStartLoading() {
        // The code can be exchanged only once, so only the first start of loading runs
        // verification and the token request; a later start of the host does not repeat them.
        if (!started) {
            started = true;
            forceLoad();
        }
    }
}
