package jp.co.weltalin.cybevio.security.keystore;

/**
 * Thrown when the keystore key that protects the common secret key cannot encrypt or decrypt it.
 * The crypto helpers throw it without declaring it, so it is unchecked.
 */
public class CybeVioSecureException extends RuntimeException {

    public CybeVioSecureException(String message) {
        super(message);
    }

    public CybeVioSecureException(Throwable cause) {
        super(cause);
    }
}
