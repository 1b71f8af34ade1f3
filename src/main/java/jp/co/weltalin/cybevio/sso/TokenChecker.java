/*
 * Static checks of whether the stored access token and ID token have passed their expiration, both
 * loaded through DataManager. The access token is compared against the current clock in seconds.
 * The ID token is compared against a response time the caller supplies. A missing token is treated
 * oppositely in each case: no access token reports false, while no ID token reports true.
 */
package jp.co.weltalin.cybevio.sso;

import android.content.Context;

import java.util.Date;

import jp.co.weltalin.cybevio.core.oauth2.BearerToken;
import jp.co.weltalin.cybevio.core.oidc.idtoken.IdTokenObject;
import jp.co.weltalin.cybevio.core.util.CybeVioLogger;
import jp.co.weltalin.cybevio.data.DataManager;

public class TokenChecker {

    /** TAG*/
    private static final String TAG = TokenChecker.class.getSimpleName();

    /**
     * * AccessToken有効期限チェック
     * @param context アプリケーションコンテキスト
     * @return trueの場合、AccessTokenの有効期限切れであることを表す (かつ, デバイスに取得済みのAccessTokenが存在する場合に限る)</br>
     *            falseの場合、AccessTokenの有効期限内であること、もしくはデバイスに取得済みのAccessTokenが無いことを表す.
     */
    public static boolean isAccessTokenExpired(final Context context) {
        BearerToken accessToken = DataManager.getInstance().loadAccessToken(context);
        if (accessToken == null) {
            // No stored access token counts as not expired.
            return false;
        }

        long accessTokenExp = accessToken.getExpiration();   // 失効時刻 (秒単位)
        // Integer division truncates milliseconds to whole seconds, matching the expiration's
        // unit.
        long currentTime = new java.util.Date().getTime() / 1000;  // 現在の時刻 (秒単位)

        CybeVioLogger.debug(TAG, "accessTokenExp : " + accessTokenExp);
        CybeVioLogger.debug(TAG, "currentTime : " + currentTime);

        // The expiry second itself still counts as valid. With exp 1000 and now 1000, the
        // difference is 0 and the result is false. With now 1001, it is -1 and the result is true.
        if (accessTokenExp - currentTime >= 0) {
            CybeVioLogger.info(TAG, "AccessToken is not expired.");
            return false;
        } else {
            CybeVioLogger.info(TAG, "AccessToken is expired.");
            return true;
        }
    }

    /**
     * IdToken有効期限チェック
     * @param context アプリケーションコンテキスト
     * @param responseTime レスポンスを取得した時刻
     * @return IdTokenが使用できない場合にtrueが返却される.
     * <br/>
     * IdTokenが無いとき、あるいはIdTokenが有効期限切れのときに使用できないと判断する.
     */
    public static boolean isIdTokenExpired(final Context context, final long responseTime) {
        //idTokenの有効期限チェック
        IdTokenObject idTokenObject = DataManager.getInstance().loadIdToken(context);
        // The boxed Long lets a missing token and a missing exp value both return true.
        Long idToken_expiredTime = (idTokenObject == null) ? null : idTokenObject.getExp();
        if (idToken_expiredTime == null) {
            return true;
        }
        // responseTime must use the same unit as getExp(). With exp 500 and responseTime 500, diff
        // is 0, so the token is not expired.
        long diff = idToken_expiredTime - responseTime;
        CybeVioLogger.debug(TAG, "idToken_expiredTime : " + idToken_expiredTime);
        CybeVioLogger.debug(TAG, "responseTime : " + responseTime);
        if(diff >= 0) {
            CybeVioLogger.info(TAG, "IdToken is not expired.");
            return false;
        } else {
            CybeVioLogger.info(TAG, "IdToken is expired.");
            return true;
        }
    }
}
