package jp.co.weltalin.cybevio.core.oauth2;

/**
 * An authorization response that carries an error or cannot be read.
 */
public class AuthorizationException extends Exception {

    private static final long serialVersionUID = 1L;

    private final String error;

    private final String errorDescription;

    public AuthorizationException(String error, String errorDescription) {
        super(error);
        this.error = error;
        this.errorDescription = errorDescription;
    }

    public String getError() {
        return error;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
