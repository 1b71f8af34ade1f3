/*
 * Static helpers that read strings, colors, dimensions, integers and drawables from the
 * application instance returned by TransitApplication.Companion.getInstance(), and that format,
 * split and convert 12-character yyyyMMddHHmm time strings. Several methods are plain aliases that
 * pass the same arguments to another method and return its result. The time methods check only the
 * length, through isTwelveCharTime, and report a bad length with a FormatException thrown through
 * sneakyThrow, so it escapes even where no throws clause declares it.
 */
package jp.co.weltalin.android.apps.transit.util;

import android.graphics.drawable.Drawable;
import android.nfc.FormatException;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.IntegerRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.TransitApplication;
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature;

public final class ResourceTimeUtils {

    /**
     * 分を時間と分の形式に変換する
     */
    public static String formatMinutes(int minute) {
        // A value of 60 or more is split into hours and remainder. For example, 135 gives 2, the
        // hour label, 15, then the minute label. 60 gives 1 with the hour label, then 0 with the
        // minute label. A value under 60 shows only minutes.
        int hour = 0;
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        StringBuilder strBld = new StringBuilder();
        if (hour > 0) {
            strBld.append(hour).append(TransitApplication.Companion.getInstance().getString(R.string.label_result_list_hour));
        }
        strBld.append(minute).append(TransitApplication.Companion.getInstance().getString(R.string.label_result_list_min));
        return strBld.toString();
    }

    /**
     * color.xmlの取得
     *
     * @param id リソース値
     * @return カラー
     */
    public static int getColor2(@ColorRes int id) {
        return TransitApplication.Companion.getInstance().getResources().getColor(id);
    }

    public static int getColor(@ColorRes int id) {
        return getColor2(id);
    }

    /**
     * 現在日時文字列取得
     * @return 現在日時文字列
     */
    public static String getCurrentDateTimeText() {
        // The pattern is applied in the device's default time zone and locale, and a new formatter
        // is built on each call.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date date = new Date();
        return sdf.format(date);
    }

    public static String getCurrentDateTime() {
        return getCurrentDateTimeText();
    }

    /**
     * 引数にわたる日時の中から、日付部分のみを取得する
     *
     * @return 日付
     */
    public static String extractDatePart(String date) throws FormatException {
        // 出発日時/到着日時が12桁以外の場合、FormatExceptionを投げる
        if (!ResourceTimeUtils.isTwelveCharTime(date)) {
            // Only the length is checked, so the first 8 characters are returned as the yyyyMMdd
            // part whatever they contain.
            throw sneakyThrow(new FormatException("Start Time and Goal Time must be 12 characters."));
        }
        return date.substring(0, 8);
    }

    /**
     * 年月日から曜日文字列を取得する
     *
     * @param month 月(1-12)
     * @param day 日(1-31)
     */
    public static String getWeekdayName(int year, int month, int day) {
        // 曜日文字列を取得する
        Calendar calendar = new GregorianCalendar(year, month - 1, day);
        // Calendar months are 0-based, hence month - 1 above. DAY_OF_WEEK runs from 1 for Sunday
        // to 7 for Saturday, so the week array needs at least 7 entries, starting at Sunday.
        String[] from = TransitApplication.Companion.getInstance().getResources().getStringArray(R.array.week);
        return from[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * @see Resources#getDimension(int)
     */
    public static float getDimension2(@DimenRes int id) {
        return TransitApplication.Companion.getInstance().getResources().getDimension(id);
    }

    /**
     * @see Resources#getDimensionPixelSize(int)  
     */
    public static int getDimensionPixelSize2(@DimenRes int id) {
        return TransitApplication.Companion.getInstance().getResources().getDimensionPixelSize(id);
    }

    public static int getDimensionPixelSize(@DimenRes int id) {
        return getDimensionPixelSize2(id);
    }

    /**
     * @see ContextCompat#getDrawable(Context, int)  
     */
    public static Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(TransitApplication.Companion.getInstance(), id);
    }

    /**
     * @see Resources#getInteger(int)  
     */
    public static int getInteger2(@IntegerRes int id) {
        return TransitApplication.Companion.getInstance().getResources().getInteger(id);
    }

    public static int getInteger(@IntegerRes int id) {
        return getInteger2(id);
    }

    /**
     * 乗車時間と、その他(徒歩等)の時間を表す文字列を返す。
     * どちらも1分未満の場合は空文字を返す。
     */
    public static String formatTimeBreakdown(@NonNull Feature.RouteInfo.Property property) {
        // The time fields are numeric strings; Integer.valueOf throws NumberFormatException for
        // anything else, null included. Other and walk minutes are summed: board 135, other 3 and
        // walk 2 give the on-board label with 2 hours 15 minutes, a "、" separator, then the other
        // label with 5 minutes.
        int minutesOfBoard = Integer.valueOf(property.timeOnBoard);
        int minutesTotal = Integer.valueOf(property.timeOther) + Integer.valueOf(property.timeWalk);
        StringBuilder buffer = new StringBuilder();
        if (minutesOfBoard < 1 && minutesTotal < 1) {
            return "";
        }
        if (minutesOfBoard > 0) {
            buffer.append(getStringRes(R.string.label_result_list_on_board));
            buffer.append(formatMinutes(minutesOfBoard));
        }
        if (minutesTotal > 0) {
            // The separator is added only when both parts are shown.
            if (minutesOfBoard > 0) {
                buffer.append("、");
            }
            buffer.append(getStringRes(R.string.label_result_list_other));
            buffer.append(formatMinutes(minutesTotal));
        }
        return buffer.toString();
    }

    /**
     * @see Resources#getString(int) 
     */
    public static String getStringRes(@StringRes int id) {
        return TransitApplication.Companion.getInstance().getString(id);
    }

    public static String getString(@StringRes int id) {
        return getStringRes(id);
    }

    /**
     * @see Resources#getString(int, Object[]) 
     */
    public static String formatString(@StringRes int id, Object... formatArgs) {
        return TransitApplication.Companion.getInstance().getString(id, formatArgs);
    }

    public static String getString(@StringRes int id, Object... formatArgs) {
        return formatString(id, formatArgs);
    }

    public static String getFormattedString(@StringRes int id, Object... formatArgs) {
        return formatString(id, formatArgs);
    }

    /**
     * 時刻文字列をコロン区切りの表記に変換する
     *
     * @return コロン区切りの時刻文字列
     */
    public static String formatTimeWithColon(String time) throws FormatException {
        // 出発日時/到着日時が12桁以外の場合、FormatExceptionを投げる
        if (ResourceTimeUtils.isTwelveCharTime(time)) {
            // 時、分
            int hour = Integer.valueOf(time.substring(8, 10));
            // The minute is everything from index 10, exactly two characters because the length is
            // 12; leading zeros vanish once parsed, so padding is left to the format resource.
            int minute = Integer.valueOf(time.substring(10));
            return formatString(R.string.format_time_with_colon, hour, minute);
        } else {
            throw sneakyThrow(new FormatException("Start Time and Goal Time must be 12 characters."));
        }
    }

    /**
     * 引数にわたる日付、時刻を分をUnixTimeMillisに変換する
     *
     * @return UnixTimeのミリ秒
     */
    public static long parseTimeToMillis(String time) {
        // 出発日時/到着日時が12桁以外の場合、FormatExceptionを投げる
        if (!ResourceTimeUtils.isTwelveCharTime(time)) {
            throw sneakyThrow(new FormatException("Start Time and Goal Time must be 12 characters."));
        }

        // 出発日時/到着日時
        // 年、月、日
        int year = Integer.valueOf(time.substring(0, 4));
        int month = Integer.valueOf(time.substring(4, 6));
        int day = Integer.valueOf(time.substring(6, 8));
        // 時、分
        int hour = Integer.valueOf(time.substring(8, 10));
        int minute = Integer.valueOf(time.substring(10));

        Calendar calendar = Calendar.getInstance();
        // clear() resets every field, so seconds and milliseconds are 0 in the result, and the set
        // fields are read in the default time zone.
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return calendar.getTimeInMillis();
    }

    /**
     * 12文字の年月日時間(yyyyMMddHHmm) であるかどうかを判定する。
     */
    public static boolean isTwelveCharTime(String time) {
        // Only null and the length are tested, not digits, so later parsing can still fail with
        // NumberFormatException.
        return time != null && time.length() == 12;
    }

    /**
     * チェック例外をthrows宣言なしで投げる
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets the call site infer an unchecked type, so a checked
        // exception leaves without a throws clause. The method never returns normally; its
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
