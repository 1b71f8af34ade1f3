package jp.co.weltalin.cybevio.core.oidc.idtoken;

import androidx.annotation.NonNull;

import auth.IdToken;

/**
 * The claims of an ID token that the login SDK reads, parsed by {@link IdToken}.
 */
public class IdTokenObject {

    private final IdToken idToken;

    public IdTokenObject(@NonNull String idToken) throws IdTokenException {
        this.idToken = new IdToken(idToken);
    }

    public String getYid() {
        return idToken.userId;
    }

    public String getAlias() {
        return idToken.alias;
    }

    /** The "ver" claim, which picks the slogin endpoint; 0 when missing. */
    public int getIdTokenVersion() {
        return idToken.claims.optInt("ver");
    }
}
