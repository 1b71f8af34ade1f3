/*
 * Splits a dot-separated token into three parts, decodes the middle part as URL-safe Base64 JSON
 * and keeps its user_id, alias and whole claim object; toString prints those claims.
 */
package app.login;

import android.util.Base64;

import androidx.annotation.NonNull;

import jp.co.weltalin.cybevio.core.oidc.idtoken.IdTokenException;

import org.json.JSONException;
import org.json.JSONObject;

public final class DlToken {
    public final String userId;
    public final String alias;
    public final JSONObject claims;

    public DlToken(@NonNull final String dl_token) throws IdTokenException {
        final var decoded = dl_token.split("\\.");
        // Anything but exactly three parts, such as "a.b" or "a.b.c.d", is rejected before any
        // decoding.
        if (decoded.length != 3) {
            throw new IdTokenException("Invalid DL Token.", "");
        }
        try {
            // The payload is the URL-safe Base64 middle part of the token.
            final var payload = new String(Base64.decode(decoded[1], Base64.URL_SAFE));
            final var rawClaims = new JSONObject(payload);
            rawClaims.optString("iss");
            // optString yields an empty string rather than null when the key is absent, and the
            // same holds for alias.
            userId = rawClaims.optString("user_id");
            rawClaims.optString("nonce");
            rawClaims.optString("aud");
            rawClaims.optString("azp");
            alias = rawClaims.optString("alias");
            rawClaims.optLong("exp");
            rawClaims.optLong("iat");
            rawClaims.optInt("dl_flag");
            claims = rawClaims;
        } catch (JSONException e) {
            // Malformed payload JSON is rethrown as IdTokenException carrying the parser's
            // message.
            throw new IdTokenException("Invalid DL Token.", e.getMessage());
        }
    }

    @Override
    public String toString() {
        return claims.toString();
    }
}
