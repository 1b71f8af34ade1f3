package jp.co.weltalin.android.customlog;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 利用者数（日・週・月）と滞在時間の集計。集計値は "スロット+期間:回数"（例 "d20240101:3"）で保存します。
 */
public final class Analytics {
    public static final CustomLogEnvironment sessionStore = CustomLogEnvironment.getEnv();
    public static final SessionTracker sessionTracker = sessionStore;

    public final CustomLogger manager;
    public final Context context;
    public long installTime = 0L;

    public Analytics(CustomLogger manager, Context context) {
        this.manager = manager;
        this.context = context != null ? context.getApplicationContext() : manager.getAppContext();
    }

    public static String buildKey(char slot, String type, String subtype) {
        return slot + "_" + type + "_" + (subtype == null ? "" : subtype);
    }

    /**
     * 期間 period の集計値。保存値 stored が同じ期間ならそのまま、違えば回数を1つ進めます。
     */
    public static String buildValue(char slot, String period, String stored) {
        String prefix = slot + period + ":";
        if (stored != null && stored.startsWith(prefix)) return stored;
        int count = 0;
        int colon = stored == null ? -1 : stored.indexOf(':');
        if (colon >= 0) {
            try {
                count = Integer.parseInt(stored.substring(colon + 1));
            } catch (NumberFormatException e) {
                count = 0;
            }
        }
        return prefix + (count + 1);
    }

    /**
     * 新しい期間に入ったときだけ集計値を返します。同じ期間なら "" です。
     */
    public static String buildResult(char slot, String period, String stored) {
        String value = buildValue(slot, period, stored);
        return value.equals(stored) ? "" : value;
    }

    public static String toRetParam(String value) {
        return value.substring(value.indexOf(':') + 1);
    }

    public static String formatWeek(Long millis) {
        return new SimpleDateFormat("YYYYww", Locale.getDefault()).format(new Date(millis));
    }

    public static String formatWeekTimestamp(Long millis) {
        return formatWeek(millis);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("YSSensAnalytics", 0);
    }

    public String getStored(String key) {
        return context == null ? "" : prefs().getString(key, "");
    }

    public void putStored(String key, String value) {
        if (context != null) prefs().edit().putString(key, value).apply();
    }

    public String readValue(String key) {
        return getStored(key);
    }

    /**
     * 終了したセッションの滞在時間（秒）と集計値を送信し、集計値を保存します。
     */
    public void endSession(String type, String subtype, Long duration) {
        CustomLogPageData pageData = new CustomLogPageData();
        pageData._put("__type", type);
        if (CustomLogUtil.isNonEmpty(subtype)) pageData._put("__stype", subtype);
        pageData._put("__dur", duration);
        CustomLogEnvironment.Session session;
        synchronized (sessionStore) {
            session = sessionStore.findSession(type, subtype);
        }
        if (session != null) {
            putRet(pageData, "__dret", buildKey('d', type, subtype), session.dailyKey);
            putRet(pageData, "__wret", buildKey('w', type, subtype), session.weeklyKey);
            putRet(pageData, "__mret", buildKey('m', type, subtype), session.monthlyKey);
        }
        manager.logEvent("yssensanalytics_session", pageData);
        manager.flush();
    }

    private void putRet(CustomLogPageData pageData, String param, String key, String value) {
        if (!CustomLogUtil.isNonEmpty(value)) return;
        pageData._put(param, toRetParam(value));
        putStored(key, value);
    }
}
