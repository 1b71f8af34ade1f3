package jp.co.weltalin.android.customlog;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import jp.co.weltalin.customlogpv.YJPvLibrary;

/**
 * SDK 共通のユーティリティ（ログ出力、文字列判定、Cookie・トークン取得）。
 */
public final class CustomLogUtil {

    /** 利用方法の誤りを示す接頭辞 */
    public enum UsagePrefix { USAGE }

    /** エラーの分類 */
    public enum LogCategory { ORDER, MSTPARAM, CONFIG, PRMCONTEXT }

    private static boolean consoleLog() {
        CustomLogManager manager = CustomLogManager.instance;
        return manager != null && manager.consoleLog;
    }

    public static boolean isNotEmpty(String str) {
        return str != null && str.length() > 0;
    }

    public static boolean isNonEmpty(String str) {
        return isNotEmpty(str);
    }

    public static String join(List<String> list, char separator) {
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(s);
        }
        return sb.toString();
    }

    public static String stackTraceOf(Throwable e) {
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    public static String getStackTraceString(Throwable e) {
        return stackTraceOf(e);
    }

    public static String stackTraceToString(Throwable e) {
        return stackTraceOf(e);
    }

    public static void logDebug(String msg) {
        if (consoleLog()) Log.d(CustomLogger.SDK_NAME, msg);
    }

    public static void debug(String msg) {
        logDebug(msg);
    }

    public static void logInfo(String msg) {
        if (consoleLog()) Log.i(CustomLogger.SDK_NAME, msg);
    }

    public static void logWarn(String msg) {
        if (consoleLog()) Log.w(CustomLogger.SDK_NAME, msg);
    }

    public static void logWarning(String msg) {
        logWarn(msg);
    }

    public static void logError(String msg) {
        Log.e(CustomLogger.SDK_NAME, msg);
    }

    public static void error(String msg) {
        logError(msg);
    }

    public static void logError(String where, Throwable e) {
        Log.e(CustomLogger.SDK_NAME, where + " " + stackTraceOf(e));
    }

    public static void logError(LogCategory category, String msg) {
        Log.e(CustomLogger.SDK_NAME, UsagePrefix.USAGE + " " + category + " " + msg);
    }

    public static void log(LogCategory category, String msg) {
        if (consoleLog()) Log.w(CustomLogger.SDK_NAME, UsagePrefix.USAGE + " " + category + " " + msg);
    }

    public static void logException(String where, Throwable e) {
        logError(where, e);
    }

    /** 設定された独自 User-Agent、なければ端末の User-Agent */
    public static String getUserAgent() {
        CustomLogManager manager = CustomLogManager.instance;
        if (manager != null && isNotEmpty(manager.customUserAgent)) {
            return manager.customUserAgent;
        }
        return System.getProperty("http.agent");
    }

    /** タイムゾーンのオフセット（分） */
    public static String getTimezoneOffset() {
        return Integer.toString(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000);
    }

    /** 保持しているアクセストークン */
    public static String getAccessToken() {
        CustomLogSender2 sender = CustomLogSender2.instance;
        return sender == null ? null : sender.bearerToken;
    }

    public static String getLoginToken() {
        return getAccessToken();
    }

    /** アプリ共有の B Cookie を作成して保存する */
    public static void initSharedBCookie(Context context) {
        if (context == null) return;
        SharedPreferences prefs = context.getSharedPreferences(YJPvLibrary.PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putString(YJPvLibrary.KEY_SHARED_BCOOKIE, UUID.randomUUID().toString()).commit();
        YJPvLibrary.getInstance().copySharedBCookieToAppBCookie(context);
    }

    /** 送信時の Cookie（名前→値） */
    public static Map<String, String> getCookieMap() {
        HashMap<String, String> cookies = new HashMap<>();
        CustomLogManager manager = CustomLogManager.instance;
        if (manager != null && manager.context != null) {
            String b = manager.context.getSharedPreferences(YJPvLibrary.PREFS_NAME, Context.MODE_PRIVATE)
                    .getString(YJPvLibrary.KEY_APP_BCOOKIE, null);
            if (isNotEmpty(b)) {
                cookies.put("B", b);
            }
        }
        return cookies;
    }
}
