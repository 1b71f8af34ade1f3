/*
 * Checked exception that carries only a message string, with no cause or extra fields.
 */
package jp.co.weltalin.android.apps.transit.exception;

/**
 * 追加に失敗した際の例外
 */
public class AddFailException extends Exception {
    public AddFailException(String message) {
        super(message);
    }

}
