package jp.co.weltalin.android.apps.transit.exception;

/**
 * APIへの接続に失敗した際の例外
 */
public class ApiConnectionException extends Exception {

    public ApiConnectionException(Throwable cause) {
        super(cause);
    }
}
