package jp.co.weltalin.cybevio.data.cipher;

/**
 * The login store's new secret key (CipherUtil.generateSecretKey), as the store calls it.
 */
public final class a_2 {

    private a_2() {
    }

    public static byte[] c() {
        return CipherUtil.generateSecretKey();
    }
}
