package app.callback;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Derives fixed-length bytes from input bytes, the same for the same input: the names under which
 * LocalStore keeps its entries, and the AES key of LocalKeyStore.
 */
public final class KeyDerivation {

    private KeyDerivation() {
    }

    /** The SHA-256 digest of the input (32 bytes). */
    public static byte[] derive(byte[] input) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(input);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A 256-bit AES key from the input. */
    public static byte[] deriveKey(byte[] input) {
        return derive(input);
    }
}
