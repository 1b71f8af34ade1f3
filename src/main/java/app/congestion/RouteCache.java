/*
 * In-memory cache of route responses, keyed by line, origin and destination, where each entry
 * holds the response string and the time it was first stored. Every method synchronizes on
 * RouteCache.class. Entries expire lazily: a lookup older than the timeout in minutes removes the
 * entry. putEntry keeps the earlier time when a still-valid entry exists, so rewriting an entry
 * never extends its life.
 */
package app.congestion;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Calendar;
import java.util.LinkedHashMap;

public final class RouteCache {

    public static LinkedHashMap<String, Pair<String, Long>> routeCache = new LinkedHashMap<>();

    public static synchronized String buildKey(@NonNull String lineName, @NonNull String stationFrom, @NonNull String stationTo) {
        return lineName + "," + stationFrom + "," + stationTo;
    }

    @Nullable
    public static synchronized Pair<String, Long> getValidEntry(int timeout, @NonNull String lineName, @NonNull String stationFrom, @NonNull String stationTo) {
        String key = buildKey(lineName, stationFrom, stationTo);

        Pair<String, Long> entry = routeCache.get(key);
        if (entry == null) {
            return null;
        }

        Calendar cal = Calendar.getInstance();
        // timeout is in minutes. With timeout 5, an entry stored 300001 ms ago is removed, while
        // one stored exactly 300000 ms ago is still returned.
        if (cal.getTimeInMillis() - entry.second > timeout * 60000) {
            routeCache.remove(key);
            entry = null;
        }
        return entry;
    }

    /**
     * レスポンスをキャッシュに保存する。
     * 有効なエントリが既にある場合は、その保存時刻を引き継ぐ。
     *
     * @param timeout キャッシュのタイムアウト時間(分)
     * @param callTime 保存する時刻
     * @param response レスポンス
     */
    public static synchronized void putEntry(int timeout, long callTime, @NonNull String lineName, @NonNull String stationFrom, @NonNull String stationTo, @Nullable String response) {
        String key = buildKey(lineName, stationFrom, stationTo);

        // The lookup also evicts an expired entry, so callTime is used only for a new or expired
        // key; either way the response is replaced.
        Pair<String, Long> entry = getValidEntry(timeout, lineName, stationFrom, stationTo);
        long time = entry != null ? entry.second : callTime;

        routeCache.put(key, new Pair<>(response, time));
    }
}
