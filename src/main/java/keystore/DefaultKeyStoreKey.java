package keystore;

import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.UnrecoverableKeyException;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.co.weltalin.cybevio.security.keystore.CybeVioSecureException;

/**
 * The RSA pair kept in the Android keystore under the alias that CryptoHelper uses.
 */
public final class DefaultKeyStoreKey implements KeyStoreKey {
    public KeyStore keyStore;
    public final AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Always throws. A broken key entry is deleted first, so the next getKey makes a new pair.
     */
    public void handleException(Exception e) {
        if (e instanceof CybeVioSecureException) {
            throw (CybeVioSecureException) e;
        }
        if (keyStore != null && (e instanceof InvalidKeyException || e instanceof KeyStoreException
                || e instanceof UnrecoverableKeyException)) {
            try {
                keyStore.deleteEntry("yahoojapanyconnect");
            } catch (Exception ignored) {
            }
        }
        throw new CybeVioSecureException(e);
    }
}
