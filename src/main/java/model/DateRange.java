/*
 * Parses optional start and end strings with the given format into epoch milliseconds, and a null
 * or empty string leaves that bound null.
 */
package model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 開始・終了日時をミリ秒で保持するデータクラス。
 */
public final class DateRange {
    public static final SimpleDateFormat isoFormat = new SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss",
            Locale.US);
    public final Long endTime;
    public final Long startTime;

    public DateRange(String startDataString, String endDataString,
                     SimpleDateFormat format) throws ParseException {
        // The end string is parsed before the start string, so a bad end string throws
        // ParseException before the start is read.
        this.endTime = endDataString != null && !endDataString.isEmpty() ? Long.valueOf(
                format.parse(endDataString).getTime()) : null;
        this.startTime = startDataString != null && !startDataString.isEmpty() ? Long.valueOf(
                format.parse(startDataString).getTime()) : null;
    }
}
