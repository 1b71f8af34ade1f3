/*
 * Verifies a signed ID token and, optionally, its binding to an authorization code. verifyIdToken
 * decodes the header to get a key id and fetches public keys. It checks an RS256 signature over
 * the header and payload, then checks issuer, audience, nonce, expiry and issue time. The time it
 * uses is the one the key fetch reports. validateIdToken runs that check and then compares the
 * token's c_hash with a hash computed from the code. Most failures are logged and reported as
 * false rather than thrown.
 */
package auth;

import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import auth.keys.PublicKeyFetcher;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;

import jp.co.weltalin.cybevio.core.api.ApiClientException;
import jp.co.weltalin.cybevio.core.oidc.PublicKeysException;
import jp.co.weltalin.cybevio.core.oidc.idtoken.IdTokenException;

import org.json.JSONException;
import org.json.JSONObject;

import app.ad.size.CoroutineUtils;

/**
 * ID Tokenの検証
 */
public final class IdTokenVerifier {
    /**
     * This is the cacheExpiry read back from the key fetch. It records the current time used by the
     * most recent exp and iat checks. It is static and shared by all callers, and it is overwritten on every
     * verification.
     */
    public static long serverTime = 0L;

    /**
     * 署名検証
     * @param clientId Client ID
     * @param nonce Nonce
     * @param idToken ID Token
     * @return bool
     * @throws IdTokenException
     */
    @WorkerThread
    public static boolean verifyIdToken(String clientId, String nonce, String idToken) throws IdTokenException {
        String[] segments = idToken.split("\\.", 0);
        if (segments.length != 3) {
            throw new IdTokenException("Invalid ID Token.", "");
        }

        String kid;
        PublicKey publicKey = null;
        boolean signatureVerification = false;
        String errorTag = "b";
        long fetchedTime = 0L;
        // The signed input is the raw Base64 header and payload text joined by a dot, not the
        // decoded bytes.
        String payload = segments[0] + "." + segments[1];
        byte[] signature;
        String decodedHeader;
        try {
            // A malformed Base64 segment throws IllegalArgumentException, which ends verification
            // with false.
            signature = Base64.decode(segments[2], Base64.URL_SAFE);
            decodedHeader = new String(Base64.decode(segments[0], Base64.URL_SAFE));
        } catch (IllegalArgumentException e) {
            Log.e(errorTag, "Invalid ID Token.");
            Log.e(errorTag, "Invalid Signature.");
            return signatureVerification;
        }

        try {
            kid = new JSONObject(decodedHeader).optString("kid");

        } catch (JSONException e) {
            Log.e(errorTag, "Invalid ID Token.");
            Log.e(errorTag, "Invalid Signature.");
            return signatureVerification;
        }

        try {
            PublicKeyFetcher publicKeyFetcher = new PublicKeyFetcher();
            // cacheExpiry is reset before the fetch, so the time read back afterwards comes from
            // this fetch or stays 0.
            publicKeyFetcher.cacheExpiry = 0L;
            publicKeyFetcher.fetchPublicKeys();
            fetchedTime = publicKeyFetcher.cacheExpiry;
            serverTime = fetchedTime;
            publicKey = publicKeyFetcher.getPublicKey(kid);
            if (publicKey == null) {
                Log.e(errorTag, "There is no public key for the kid.");
                Log.e(errorTag, "Invalid Signature.");
                return signatureVerification;
            }

        } catch (PublicKeysException | ApiClientException | IOException e) {
            CoroutineUtils.logError(errorTag, e.getMessage());
            Log.e(errorTag, "Invalid Signature.");
            return signatureVerification;
        }

        try {
            // Any crypto exception leaves signatureVerification false, and the check below then
            // returns false.
            Signature signature2 = Signature.getInstance("SHA256withRSA");
            signature2.initVerify(publicKey);
            signature2.update(payload.getBytes());
            signatureVerification = signature2.verify(signature);

        } catch (NoSuchAlgorithmException | SignatureException | InvalidKeyException e) {
            CoroutineUtils.logError(errorTag, e.getMessage());
        }

        if (!signatureVerification) {
            Log.e(errorTag, "Invalid Signature.");
            return signatureVerification;
        }

        // The token is parsed only after the signature passes. A parse failure here propagates as
        // IdTokenException to the caller.
        IdToken idTokenWrapper = new IdToken(idToken);
        String issuer = idTokenWrapper.issuer;
        String audience = idTokenWrapper.audience;
        String tokenNonce = idTokenWrapper.nonce;
        boolean successfulValidation = false;

        // The checks are chained, so only the first failing claim is logged and the result stays
        // false.
        if (!issuer.equals("https://yjapp.auth.login.weltalin.co.jp/cybevio/v2")) { // issuerの検証
            Log.e(errorTag, "Invalid issuer");
        } else if (!clientId.equals(audience)) { // audienceの検証
            Log.e(errorTag, "Invalid audience.");
        } else if (nonce == null || !nonce.equals(tokenNonce)) { // nonceの検証
            Log.e(errorTag, "Not match nonce.");
        } else {
            long expiresAt = idTokenWrapper.expiresAt;
            long issuedAt = idTokenWrapper.issuedAt;
            // Example: with currentTime 1000, exp 1000 passes, because only exp strictly below the
            // current time is rejected. iat 400 gives a difference of 600 and passes, while iat
            // 399 gives 601 and fails.
            long currentTime = fetchedTime;

            // 有効期限の検証
            if (expiresAt < currentTime) {
                Log.e(errorTag, "Expired ID Token.");
            // 発行時刻の検証
            } else if (currentTime - issuedAt > 600) {
                Log.e(errorTag, "Over acceptable range.");
            } else {
                successfulValidation = true;
            }
        }

        return successfulValidation;
    }


    /**
     * ID Tokenのc_hashの検証
     * @param authorizationCode Authorization Code
     * @return String
     * @throws IdTokenException
     */
    public static String computeHalfHash(@NonNull String authorizationCode) throws IdTokenException {
        try {
            // The result is the left half of the SHA-256 digest: 16 of 32 bytes. It is encoded as
            // URL-safe Base64 with padding, for example 22 characters plus "==".
            MessageDigest digest = MessageDigest.getInstance("SHA256");
            digest.update(authorizationCode.getBytes());
            byte[] digestBytes = digest.digest();

            byte[] firstHalf = new byte[digestBytes.length / 2];
            System.arraycopy(digestBytes, 0, firstHalf, 0, digestBytes.length / 2);

            return Base64.encodeToString(firstHalf, 8);
        } catch (NoSuchAlgorithmException e) {
            throw new IdTokenException("Failed to verification.", e.getMessage());
        }
    }

    private static String stripPadding(String value) {
        // Null becomes an empty string. Removing '=' and whitespace lets padded and unpadded
        // encodings, or one with a trailing newline, compare equal.
        return value == null ? "" : value.replaceAll("[=\\s]", "");
    }

    @WorkerThread
    public static boolean validateIdToken(@NonNull String idToken,
                                          @NonNull String clientId,
                                          @NonNull String nonce,
                                          @Nullable String authorizationCode) {
        final String FILE_TAG = "b";
        try {
            // 署名検証
            boolean isSignatureValid = verifyIdToken(clientId, nonce, idToken);
            // verifyIdToken may also throw IdTokenException, which the catch below turns into
            // false.
            if (!isSignatureValid) return false;

            IdToken idTokenWrapper = new IdToken(idToken);

            // code_hashがAuthorization Codeと一致するかを検証
            if (authorizationCode != null) {
                String codeHash = stripPadding(idTokenWrapper.codeHash);
                String encoded = stripPadding(computeHalfHash(authorizationCode));
                // When a code is given, a token without c_hash is rejected. When no code is given,
                // c_hash is not checked at all.
                if (codeHash.isEmpty() || !encoded.equals(codeHash)) {
                    Log.e(FILE_TAG, "Not match Authorization Code.");
                    return false;
                }
            }
            return true;

        } catch (IdTokenException e) {
            Log.e(FILE_TAG, "Invalid ID Token.");
            CoroutineUtils.logError(FILE_TAG, "error=" + e.getError() + " error_description=" + e.getErrorDescription());
            return false;
        }
    }
}
