package common;

import jp.co.weltalin.android.apps.transit.api.data.ConditionData;
import jp.co.weltalin.android.apps.transit.util.ConditionUtil;

/**
 * Checks on a search condition for the start page's date row.
 */
public final class ConditionDataUtil {

    private ConditionDataUtil() {
    }

    /** An average search (type 5) that also avoids lines. */
    public static boolean isAverageDetour(ConditionData data) {
        return data.type == 5 && ConditionUtil.hasIrFilter(data);
    }

    /** The date of an average detour search cannot be changed, so its row takes no taps. */
    public static boolean isClickable(ConditionData data) {
        return !isAverageDetour(data);
    }
}
