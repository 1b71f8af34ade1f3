package logging;

import com.google.android.gms.common.internal.e0_2;

/** The force-update check's logger, shared by all checkers; each new checker sets it. */
public final class ForceUpdateLog {
    public static e0_2 logger;

    private ForceUpdateLog() {
    }
}
