package jp.co.weltalin.cybevio.core.oidc.idtoken;

import androidx.annotation.NonNull;

import auth.IdToken;

/**
 * IDトークンのペイロードを読むクラスです。解析は {@link IdToken} が行います。
 */
public class IdTokenObject {
    /** yid クレームを持つIDトークン */
    public static final int VERSION_1 = 1;
    /** yid クレームを持たず user_id で利用者を表すIDトークン */
    public static final int VERSION_2 = 2;

    @NonNull private final IdToken idToken;

    public IdTokenObject(@NonNull String idToken) throws IdTokenException {
        this.idToken = new IdToken(idToken);
    }

    /**
     * @return YID (yid クレーム。無い場合は user_id クレーム)
     */
    public String getYid() {
        return idToken.userId;
    }

    public String getAlias() {
        return idToken.alias;
    }

    /**
     * @return 失効時刻 (UNIX時間, 秒単位)
     */
    public Long getExp() {
        return idToken.expiresAt;
    }

    /**
     * @return yid クレームがあれば {@link #VERSION_1}、無ければ {@link #VERSION_2}
     */
    public int getIdTokenVersion() {
        return idToken.claims.optString("yid").isEmpty() ? VERSION_2 : VERSION_1;
    }

    @Override
    @NonNull
    public String toString() {
        return idToken.toString();
    }
}
