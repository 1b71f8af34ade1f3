package jp.co.weltalin.android.common.security;

/**
 * Thrown when the secure key store cannot give or keep the key that encrypts local data.
 * {@code keyCleared} tells that the broken key entry was deleted before the throw.
 */
public class YSecureException extends Exception {

    private final boolean keyCleared;

    public YSecureException(String message) {
        super(message);
        this.keyCleared = false;
    }

    public YSecureException(Throwable cause) {
        super(cause);
        this.keyCleared = false;
    }

    public YSecureException(Exception cause, boolean keyCleared) {
        super(cause);
        this.keyCleared = keyCleared;
    }

    public boolean isKeyCleared() {
        return keyCleared;
    }
}
