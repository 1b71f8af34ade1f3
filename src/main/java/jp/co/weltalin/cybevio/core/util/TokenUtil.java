package jp.co.weltalin.cybevio.core.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.Date;

import jp.co.weltalin.cybevio.core.oidc.idtoken.IdTokenException;
import jp.co.weltalin.cybevio.core.oidc.idtoken.IdTokenObject;
import jp.co.weltalin.cybevio.data.DataManager;

/**
 * Token Util
 */
public class TokenUtil {
    /**
     * Captured when this object is created, so expiry counts from construction, not from the call.
     */
    private Date creationDate = new Date();

    /**
     * Create expire time of access token.
     *
     * @param expiresIn lifetime of access token in seconds
     *
     * @return Expire time of access token in seconds
     */
    public long createAccessTokenExp(long expiresIn) {
        //60秒のマージンをとる
        long exp = (creationDate.getTime() / 1000) + expiresIn - 60;
        // Example: created at epoch second 1,000,000 with expiresIn 3600 gives 1,003,540, which is
        // 60 seconds before the real expiry.
        return exp;
    }

    public static void deleteToken(Context context) {
        DataManager dataManager = DataManager.getInstance();
        //ログイン中のYIDのtoken類を全て消去
        String yid = dataManager.loadLoginYID(context);
        deleteToken(context, yid);
    }

    /**
     * Delete all token.
     *
     * @param context   {@link Context}
     * @param yid       ID to be logged in
     */
    public static void deleteToken(Context context, String yid){
        DataManager dataManager = DataManager.getInstance();
        // Removes the access token, ID token, raw ID token string and user info for this yid only.
        dataManager.deleteAccessToken(context, yid);
        dataManager.deleteIdToken(context, yid);
        dataManager.deleteIdTokenString(context, yid);
        dataManager.deleteUserInfo(context, yid);
    }

    /**
     * Get ALIAS from ID Token.
     *
     * @param idToken ID Token
     * @return ALIAS, when ID token doesn't has it or ID token is not valid return null.
     */
    public static String getAliasFromIdToken(final String idToken) {
        // A null or empty token returns null without parsing.
        if (TextUtils.isEmpty(idToken)) return null;

        try {
            IdTokenObject idTokenObject = new IdTokenObject(idToken);
            return idTokenObject.getAlias();
        } catch(IdTokenException e) {
            // A token that fails to parse also yields null. Callers cannot tell an invalid token
            // from one without an alias.
            return null;
        }
    }

    /**
     * Get User ID from ID token.
     *
     * @param idToken ID Token
     * @return User ID, when input ID token is not valid return null.
     */
    public static String getUserIdFromIdToken(final String idToken) {
        // Same rules as getAliasFromIdToken: empty or unparsable input gives null.
        if (TextUtils.isEmpty(idToken)) return null;

        try {
            IdTokenObject idTokenObject = new IdTokenObject(idToken);
            return idTokenObject.getYid();
        } catch(IdTokenException e) {
            return null;
        }
    }
}
