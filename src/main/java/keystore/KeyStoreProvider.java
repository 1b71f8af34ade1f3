package keystore;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.util.Calendar;
import java.util.Date;

import javax.security.auth.x500.X500Principal;

/**
 * Hands out the one keystore key, creating its RSA pair on first use. Where the Android keystore
 * can't be loaded, the key is still marked initialized and each use of it throws
 * CybeVioSecureException.
 */
public final class KeyStoreProvider {
    private static final DefaultKeyStoreKey key = new DefaultKeyStoreKey();

    private KeyStoreProvider() {
    }

    public static synchronized KeyStoreKey getKey(Context context) {
        try {
            if (key.keyStore == null) {
                key.keyStore = KeyStore.getInstance("AndroidKeyStore");
            }
            key.keyStore.load(null);
            if (!key.keyStore.containsAlias("yahoojapanyconnect")) {
                Calendar end = Calendar.getInstance();
                end.add(Calendar.YEAR, 10);
                KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder("yahoojapanyconnect",
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setKeyValidityStart(new Date(0))
                        .setKeyValidityEnd(end.getTime())
                        .setCertificateSubject(new X500Principal("CN=" + context.getPackageName()))
                        .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                        .build();
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
                generator.initialize(spec);
                generator.generateKeyPair();
            }
        } catch (Exception ignored) {
        }
        key.initialized.set(true);
        return key;
    }
}
