package jp.co.weltalin.approach.exception;

/**
 * A deferred deep-link request that cannot be sent, such as one whose parameters do not validate.
 */
public class ApproachException extends Exception {
    public ApproachException() {
        super();
    }
}
