/*
 * Turns the payload of a dotted three-part token into read-only fields. The middle segment is
 * decoded from URL-safe Base64 (flag 8), parsed as JSON, and selected claims are copied out. The
 * whole JSON object is kept as claims. Any decode or parse failure becomes an IdTokenException.
 * The sub, at_hash and auth_time claims are read but not stored.
 */
package auth;

import android.util.Base64;

import androidx.annotation.NonNull;

import jp.co.weltalin.cybevio.core.oidc.idtoken.IdTokenException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ID Token
 */
public final class IdToken {
    public final String audience;
    public final String codeHash;
    public final JSONObject claims;
    public final long expiresAt;
    public final long issuedAt;
    public final String issuer;
    public final String nonce;
    public final String userId;
    /** The same id under the name the token loader reads. */
    public final String yid;
    public final String alias;

    /**
     * {@link IdToken}インスタンスを構築します。
     * @param idToken ID Token
     * @throws IdTokenException
     */
    public IdToken(@NonNull String idToken) throws IdTokenException {
        // A limit of 0 drops trailing empty strings, so "a.b." splits into two segments and is
        // rejected here.
        String[] segments = idToken.split("\\.", 0);
        if (segments.length != 3) {
            throw new IdTokenException("Invalid ID Token.", "");
        }

        try {
            String decodedPayload = new String(Base64.decode(segments[1], 8));
            JSONObject params = new JSONObject(decodedPayload);
            String issuer = params.optString("iss");
            params.optString("sub");
            Object aud = params.opt("aud");
            String audience = "";
            if (aud != null) {
                // If aud is an array, its first element is used, and an empty array throws
                // JSONException. Any other type leaves the audience empty.
                audience = aud instanceof String ? (String) aud
                        : aud instanceof JSONArray ? ((JSONArray) aud).getString(0) : "";
            }
            String nonce = params.optString("nonce");
            JSONArray amr = params.optJSONArray("amr");
            // An empty amr array makes getString(0) throw, so the token is rejected even though
            // the value itself is discarded.
            if (amr != null) {
                amr.getString(0);
            }
            params.optString("at_hash");
            String cHash = params.optString("c_hash");
            String yid = params.optString("yid");
            // optString returns an empty string when a claim is absent. So with no yid claim and
            // user_id "u1", userId becomes "u1".
            String userId = yid.isEmpty() ? params.optString("user_id") : yid;
            String alias = params.optString("alias");
            String alias0 = alias.isEmpty() ? params.optString("user_id") : alias;
            // optLong yields 0 when exp or iat is missing.
            long expiresAt = params.optLong("exp");
            long issuedAt = params.optLong("iat");
            params.optLong("auth_time");

            this.issuer = issuer;
            this.audience = audience;
            this.nonce = nonce;
            this.codeHash = cHash;
            this.userId = userId;
            // The resolved userId is stored here, so yid holds the user_id fallback whenever the
            // yid claim was absent.
            this.yid = userId;
            this.alias = alias0;
            this.expiresAt = expiresAt;
            this.issuedAt = issuedAt;
            this.claims = params;

        } catch (JSONException | IllegalArgumentException e) {
            throw new IdTokenException("Invalid ID Token.", e.getMessage());
        }
    }

    @Override
    @NonNull
    public String toString() {
        return claims.toString();
    }
}
