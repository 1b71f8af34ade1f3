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

    /**
     * The SHA-256 digest of the input in lowercase hex digits (64 bytes). LocalStore's names are their
     * Base64 text, used as file names: Base64 of hex digits never holds a '/'.
     */
    public static byte[] derive(byte[] input) {
        StringBuilder hex = new StringBuilder();
        for (byte b : deriveKey(input)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString().getBytes();
    }

    /** A 256-bit AES key from the input: its SHA-256 digest (32 bytes). */
    public static byte[] deriveKey(byte[] input) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(input);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
