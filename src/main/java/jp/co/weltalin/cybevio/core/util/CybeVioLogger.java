package jp.co.weltalin.cybevio.core.util;

import android.util.Log;

/**
 * Log output of the login SDK, by level.
 */
public final class CybeVioLogger {

    private CybeVioLogger() {
    }

    public static void verbose(String tag, String message) {
        Log.v(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
