package jp.co.weltalin.cybevio.core.oidc.idtoken;

/**
 * An ID token (or DL token) that cannot be parsed or verified.
 */
public class IdTokenException extends Exception {

    private static final long serialVersionUID = 1L;

    private final String error;

    private final String errorDescription;

    public IdTokenException(String error, String errorDescription) {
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
