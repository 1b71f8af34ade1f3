package jp.co.weltalin.android.customlog;

/**
 * EICookie 生成に失敗した理由。
 */
public final class CustomLogEICookieManagerErrorInfo {
    public final String message;

    public CustomLogEICookieManagerErrorInfo(String message) {
        this.message = message;
    }
}
