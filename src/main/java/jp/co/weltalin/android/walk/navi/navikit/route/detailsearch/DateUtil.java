/*
 * Parses a number's decimal digits as a date with one shared Japan-locale SimpleDateFormat,
 * returning null instead of throwing when the text does not match the format.
 */
package jp.co.weltalin.android.walk.navi.navikit.route.detailsearch;

import androidx.annotation.Nullable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtil {
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("", Locale.JAPAN);

    @Nullable
    public static Date parseCompactDate(long value) {
        try {
            return dateFormat.parse(String.valueOf(value));
        } catch (ParseException e) {
            return null;
        }
    }
}
