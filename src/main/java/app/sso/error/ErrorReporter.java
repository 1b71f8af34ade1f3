package app.sso.error;

import android.content.Context;

import java.util.Map;

import jp.co.weltalin.cybevio.core.util.CybeVioLogger;

/**
 * ログインSDKのエラー・イベント報告. 報告先のログサーバーは再現しないため, クライアントIDを付けて
 * SDKのログに出力する.
 */
public class ErrorReporter {

    private static final String TAG = "ErrorReporter";

    public final Context context;
    public final String clientId;

    public ErrorReporter(Context context, String clientId) {
        this.context = context;
        this.clientId = clientId;
    }

    public void reportMessage(String tag, String message) {
        CybeVioLogger.warn(TAG, clientId + " " + tag + ": " + message);
    }

    public void reportError(String tag, String message) {
        CybeVioLogger.error(TAG, clientId + " " + tag + ": " + message);
    }

    public void reportException(String tag, Throwable e) {
        reportError(tag, "[" + e.getClass().getSimpleName() + "] " + e.getMessage());
    }

    public void report(String tag, Throwable e) {
        reportException(tag, e);
    }

    public void log(String category, String target, String status, Map<String, String> params) {
        CybeVioLogger.info(TAG, clientId + " " + category + "/" + target + "/" + status
                + (params == null ? "" : " " + params));
    }

    public void logEvent(String category, String type, String status) {
        log(category, type, status, null);
    }
}
