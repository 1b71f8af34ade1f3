package jp.co.weltalin.android.apps.transit.util;

/**
 * The app's clock as the login caches read it (DateUtils.getCurrentTime).
 */
public final class TransitUtil {

    private TransitUtil() {
    }

    public static long getCurrentTime() {
        return DateUtils.getCurrentTime();
    }
}
