package jp.co.weltalin.android.apps.transit.exception;

/**
 * APIが失敗を返した際の例外
 */
public class ApiFailException extends Exception {

    /** HTTPステータス、またはresultInfoのstatus。 */
    private final int code;
    /** レスポンスボディ。 */
    private final String errorBody;
    /** resultInfoのuserMessage。 */
    private final String userMessage;

    public ApiFailException(int code, String message, String errorBody) {
        this(code, message, errorBody, null);
    }

    public ApiFailException(int code, String message, String errorBody, String userMessage) {
        super(message);
        this.code = code;
        this.errorBody = errorBody;
        this.userMessage = userMessage;
    }

    public int getCode() {
        return code;
    }

    public String getErrorBody() {
        return errorBody;
    }

    public String getUserMessage() {
        return userMessage;
    }
}
