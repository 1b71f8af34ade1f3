package jp.co.weltalin.cybevio.core.oauth2;

/**
 * An access token with its expiration (seconds since the epoch) and, when issued, its refresh token.
 */
public class BearerToken {

    private final String accessToken;

    private final long expiration;

    private final String refreshToken;

    public BearerToken(String accessToken, long expiration) {
        this(accessToken, expiration, null);
    }

    public BearerToken(String accessToken, long expiration, String refreshToken) {
        this.accessToken = accessToken;
        this.expiration = expiration;
        this.refreshToken = refreshToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public long getExpiration() {
        return expiration;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
