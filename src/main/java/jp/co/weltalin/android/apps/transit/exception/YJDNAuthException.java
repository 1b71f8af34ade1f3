package jp.co.weltalin.android.apps.transit.exception;

/**
 * APIの認証(401)に失敗した際の例外
 */
public class YJDNAuthException extends Exception {

    /** HTTPステータス。 */
    private final int code;
    /** レスポンスボディ。 */
    private final String errorBody;

    public YJDNAuthException(int code, String message, String errorBody) {
        super(message);
        this.code = code;
        this.errorBody = errorBody;
    }

    public YJDNAuthException(String errorBody) {
        this(java.net.HttpURLConnection.HTTP_UNAUTHORIZED, null, errorBody);
    }

    public YJDNAuthException(Throwable cause) {
        super(cause);
        this.code = java.net.HttpURLConnection.HTTP_UNAUTHORIZED;
        this.errorBody = null;
    }

    public int getCode() {
        return code;
    }

    public String getErrorBody() {
        return errorBody;
    }
}
