package jp.co.weltalin.android.apps.transit.util;

/**
 * App-wide display state that screens share while the process lives.
 */
public final class AppStatus {

    /** Whether an average detour search shows its date; off until a screen turns it on. */
    public static boolean averageDateShown = false;

    private AppStatus() {
    }

    public static boolean isAverageDateShown() {
        return averageDateShown;
    }
}
