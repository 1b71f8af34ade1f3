/*
 * On each invocation, reads the current hour of day (0–23) and minute from a default Calendar and
 * formats them into the melribex date label resource string.
 */
package telrero;

import java.util.Calendar;

import kotlin.jvm.functions.Function0;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;

public final class MelriBexDateProvider implements Function0 {
    @Override
    public Object invoke() {
        final Calendar calendar = Calendar.getInstance();
        return ResourceTimeUtils.formatString(
                R.string.label_search_result_detail_melribex_date,
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE));
    }
}
