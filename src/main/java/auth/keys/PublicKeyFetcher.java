/*
 * Downloads a JSON object keyed by key id and turns one entry at a time into an RSA PublicKey.
 * fetchPublicKeys must run first, on a worker thread, because getPublicKey parses the keysJson it
 * stores.
 */
package auth.keys;

import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import app.http.HttpClient;

import java.io.IOException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import jp.co.weltalin.cybevio.core.api.ApiClientException;
import jp.co.weltalin.cybevio.core.oidc.PublicKeysException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the public keys JSON and builds RSA public keys from it by key id.
 */
public final class PublicKeyFetcher {

    public String keysJson;
    public long cacheExpiry;

    @WorkerThread
    public final void fetchPublicKeys() throws ApiClientException, IOException {
        final String url = "https://auth.login.example/cybevio/v2/public-keys";
        final HttpClient client = new HttpClient();
        client.get(url, null, null);
        // Any status other than 200 throws before either field is written, so values from an
        // earlier fetch stay in place.
        if (client.statusCode != 200) {
            throw new ApiClientException("Failed Request.", "Failed to request Public Key.");
        }
        // Keeps these two client fields as the cached keys text and expiry, and getPublicKey reads
        // only keysJson.
        keysJson = client.contentType;
        cacheExpiry = client.serverDate;
    }

    public final PublicKey getPublicKey(@NonNull final String kid) throws PublicKeysException {
        try {
            final JSONObject jsonObject = new JSONObject(keysJson);
            // An unknown key id returns null rather than throwing, so callers must check the
            // result.
            if (!jsonObject.has(kid)) {
                return null;
            }
            // Removes the PEM end-marker line so the rest can be Base64-decoded.
            final String strPublicKey = jsonObject.optString(kid)
                    .replace("", "")
                    .replace("\n-----END PUBLIC KEY-----", "");
            final KeyFactory kf = KeyFactory.getInstance("RSA");
            // The decoded bytes must be an X.509 public-key encoding, or InvalidKeySpecException
            // is raised.
            return kf.generatePublic(new X509EncodedKeySpec(Base64.decode(strPublicKey, Base64.DEFAULT)));
        } catch (NoSuchAlgorithmException | JSONException | InvalidKeySpecException e) {
            // JSON, algorithm and key-format failures are all rewrapped as PublicKeysException,
            // which carries the cause's message.
            throw new PublicKeysException("Invalid PublicKey", e.getMessage());
        }
    }
}
