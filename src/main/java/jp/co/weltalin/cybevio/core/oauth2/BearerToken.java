package jp.co.weltalin.cybevio.core.oauth2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * アクセストークンと、その失効時刻 (秒単位)、リフレッシュトークンを保持するクラスです。
 */
public class BearerToken {
    @NonNull private final String accessToken;

    private final long expiration;

    @Nullable private final String refreshToken;

    public BearerToken(@NonNull String accessToken, long expiration) {
        this(accessToken, expiration, null);
    }

    public BearerToken(@NonNull String accessToken, long expiration, @Nullable String refreshToken) {
        this.accessToken = accessToken;
        this.expiration = expiration;
        this.refreshToken = refreshToken;
    }

    @NonNull
    public String getAccessToken() {
        return accessToken;
    }

    /**
     * @return 失効時刻 (UNIX時間, 秒単位)
     */
    public long getExpiration() {
        return expiration;
    }

    @Nullable
    public String getRefreshToken() {
        return refreshToken;
    }
}
