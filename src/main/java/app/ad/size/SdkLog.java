package app.ad.size;

import jp.co.weltalin.cybevio.core.util.CybeVioLogger;

/**
 * The login SDK's log, as the token loader calls it.
 */
public final class SdkLog {

    private SdkLog() {
    }

    public static void warn(String tag, String message) {
        CybeVioLogger.warn(tag, message);
    }

    public static void error(String tag, String message) {
        CybeVioLogger.error(tag, message);
    }
}
