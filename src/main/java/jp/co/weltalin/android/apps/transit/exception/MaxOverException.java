/*
 * Checked exception holding just a message, which is passed straight to Exception's constructor.
 */
package jp.co.weltalin.android.apps.transit.exception;

/**
 * 上限を超えた際の例外
 */
public class MaxOverException extends Exception {

    public MaxOverException(String message) {
        super(message);
    }
}
