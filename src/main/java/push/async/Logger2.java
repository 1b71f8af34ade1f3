/*
 * Static logging gate over android.util.Log: each call logs only when the shared level's priority
 * is at or below the call's own.
 */
package push.async;

import android.util.Log;

public final class Logger2 {
    public static final Logger2 DEBUG;
    public static final Logger2 ERROR;
    public static final Logger2 INFO;
    public static final Logger2 VERBOSE;
    public static final Logger2 WARN;

    /**
     * debug and verbose also require this flag, which starts false.
     */
    public static boolean debugEnabled;

    public static Logger2 level;

    public final int priority;

    static {
        Logger2 verboseLevel = new Logger2(0);
        VERBOSE = verboseLevel;
        Logger2 debugLevel = new Logger2(1);
        DEBUG = debugLevel;
        Logger2 infoLevel = new Logger2(2);
        INFO = infoLevel;
        Logger2 warnLevel = new Logger2(3);
        WARN = warnLevel;
        Logger2 errorLevel = new Logger2(4);
        ERROR = errorLevel;
        // The default level INFO (priority 2) lets info, warn and error through; switching level
        // to VERBOSE still logs no debug or verbose lines until debugEnabled is true.
        level = infoLevel;
        debugEnabled = false;
    }

    public Logger2(int priority) {
        this.priority = priority;
    }

    public static void debug(String tag, String msg) {
        if (debugEnabled && level.priority <= 1) {
            Log.d(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (level.priority <= 4) {
            Log.e(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (level.priority <= 2) {
            Log.i(tag, msg);
        }
    }

    public static void verbose(String tag, String msg) {
        if (debugEnabled && level.priority <= 0) {
            Log.v(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (level.priority <= 3) {
            Log.w(tag, msg);
        }
    }
}
