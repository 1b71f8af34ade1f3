/*
 * Shared constants and process-wide mutable state for the mfn code: the default status and user-id
 * type, a log cap, the cached user id and EICookie, a cache map and an on/off flag.
 */
package jp.co.weltalin.android.mfn;

import java.util.HashMap;
import java.util.regex.Pattern;

public final class MfnConstants {

    static {
        Pattern.compile("^[A-Z0-9a-z_/-]*$");
    }

    /**
     * Matches a whole string that contains at least one control character (0x00–0x1F or 0x7F)
     * anywhere; DOTALL lets .* run across line breaks.
     */
    public static final Pattern CONTROL_CHARS_PATTERN = Pattern.compile("^(?=.*[\\x00-\\x1F\\x7F]).*$", Pattern.DOTALL); // Regular expression pattern, for checking control characters in a string

    public static final Status defaultStatus = Status.Running;
    public static final int MAX_LOG_COUNT = 1000;
    public static String cachedUserId = null;
    public static final UserIdType defaultUserIdType = UserIdType.EICookie;
    public static final HashMap cache = new HashMap<>();
    public static String cachedEICookie = null;
    /**
     * 43200 seconds is 12 hours.
     */
    public static final int CACHE_DURATION_SECONDS = 43200;

    public static boolean enabled = false;

    static {
        new HashMap<>();
    }
}
