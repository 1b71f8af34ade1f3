package jp.co.weltalin.cybevio.sso;

/**
 * Login failure, with the error code of the authorization or token step and its description.
 */
public class YJLoginException extends Exception {

    private static final long serialVersionUID = 1L;

    private final String error;

    private final String errorDescription;

    public YJLoginException(String error, String errorDescription) {
        super(errorDescription);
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
