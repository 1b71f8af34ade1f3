package jp.co.weltalin.cybevio.core.util;

import android.util.Log;

/**
 * ログインSDKのログ出力クラスです。タグとメッセージを android.util.Log に渡します。
 */
public final class CybeVioLogger {

    private CybeVioLogger() {
    }

    public static void verbose(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
