/*
 * On a request result, keeps the holiday info in preferences only when its expiry falls within six
 * months from now; otherwise clears every key in those preferences. The request and result
 * arguments are not used.
 */
package app.shortcut;

import android.content.SharedPreferences;

import app.net.UrlRequest2;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class HolidayPreferenceCallback implements UrlRequest2.ResultCallback {
    public final HolidayState owner;

    public HolidayPreferenceCallback(HolidayState holidayState) {
        this.owner = holidayState;
    }

    @Override
    public void onResult(UrlRequest2 request, Object result) {
        HolidayState state = this.owner;
        SharedPreferences.Editor edit = state.prefs.edit();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        Calendar instance = Calendar.getInstance();
        // Field 2 is Calendar.MONTH; yyyyMMdd strings parse to integers that order like the dates.
        instance.add(2, 6);
        String sixMonthsLater = simpleDateFormat.format(instance.getTime());
        if (state.holidayInfo.expiredDate == null || Integer.parseInt(sixMonthsLater) < Integer.parseInt(state.holidayInfo.expiredDate)) {
            edit.clear();
        } else {
            edit.putString("holiday_expired", state.holidayInfo.expiredDate);
            edit.putString("holiday_date", state.holidayInfo.holidayDate);
        }
        // commit writes synchronously before returning.
        edit.commit();
    }
}
