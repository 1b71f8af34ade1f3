/*
 * Stand-in for the deep-link (approach) SDK's logger, which no registry serves: a warns, c and d
 * report errors (d with its cause), all through android.util.Log.
 */
package jp.co.weltalin.approach;

import android.util.Log;

public final class ApproachLogger {
    private ApproachLogger() {
    }

    public static void a(String tag, String message) {
        Log.w(tag, message);
    }

    public static void c(String tag, String message) {
        Log.e(tag, message);
    }

    public static void d(String tag, String message, Throwable cause) {
        Log.e(tag, message, cause);
    }
}
