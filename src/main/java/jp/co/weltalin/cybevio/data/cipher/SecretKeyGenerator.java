package jp.co.weltalin.cybevio.data.cipher;

/**
 * The login store's new secret key (CipherUtil.generateSecretKey), as the store calls it.
 */
public final class SecretKeyGenerator {

    private SecretKeyGenerator() {
    }

    public static byte[] c() {
        return CipherUtil.generateSecretKey();
    }
}
