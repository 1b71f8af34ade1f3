/*
 * Stand-in for the network-measurement SDK's logger (the SDK's utils package is not in the tree nor
 * served): its tasks log through these four levels to android.util.Log; debug and info only when
 * DebugLogFlags.enabled is set.
 */
package jp.co.lorrara.networkreachability.utils;

import android.util.Log;

public final class Logger2 {
    public static final class DebugLogFlags {
        public static boolean enabled;
    }

    public static void debug(String tag, String msg) {
        if (DebugLogFlags.enabled) Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        if (DebugLogFlags.enabled) Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
