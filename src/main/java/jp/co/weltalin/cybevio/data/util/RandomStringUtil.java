/*
 * Hashes the two halves of one random UUID, made per instance, into a state and a nonce, each
 * returned as lowercase hex MD5.
 */
package jp.co.weltalin.cybevio.data.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class RandomStringUtil {
    private MessageDigest digest;
    private String uuid;

    public RandomStringUtil() {
        uuid = UUID.randomUUID().toString();
        if (digest == null) {
            try {
                digest = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException ex) {
                throw new RuntimeException(ex);
            }
        }

    }

    public String generateState() {
        // A UUID string has 36 characters, so state hashes characters 0 to 17 and nonce hashes 18
        // to 35. Repeated calls on one instance return the same values.
        String state = uuid.substring(0, uuid.length() / 2);
        return hashToHex(state);
    }

    public String generateNonce() {
        String nonce = uuid.substring(uuid.length() / 2);
        return hashToHex(nonce);
    }

    private String hashToHex(String input) {
        try {
            digest.update(input.getBytes("US-ASCII"));
        } catch (UnsupportedEncodingException ex) {
            throw new RuntimeException(ex);
        }

        // digest() also resets the shared MessageDigest, so each call hashes only its own input.
        // Calls on one instance should not overlap across threads.
        byte[] hash = digest.digest();
        StringBuilder sb = new StringBuilder();

        for (byte b : hash) {
            // Masking gives 0 to 255 and padding keeps two digits, so byte -1 gives "ff" and 10
            // gives "0a"; the 16 digest bytes make 32 characters.
            StringBuilder hex = new StringBuilder(Integer.toHexString(b & 0xFF));
            while (hex.length() < 2) hex.insert(0, "0");
            sb.append(hex);
        }

        return sb.toString();
    }
}
