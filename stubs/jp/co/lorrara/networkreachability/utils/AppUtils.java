/*
 * Stand-in for the network-measurement SDK's settings helpers (its utils package is not in the tree
 * nor served): the flags and cached answers its tasks read and write, kept in PrefsStore under the
 * keys the tasks use; a cached answer lasts one day, as the user-country task caches its own.
 */
package jp.co.lorrara.networkreachability.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class AppUtils {
    private static Boolean readBoolean(Context context, String key) {
        SharedPreferences prefs = new PrefsStore(context).preferences;
        return prefs.contains(key) ? prefs.getBoolean(key, false) : null;
    }

    public static Boolean getCachedIsJpUser(Context context) {
        PrefsStore store = new PrefsStore(context);
        if (store.preferences.getLong("pref_key_user_country_expire", 0L) < System.currentTimeMillis()) return null;
        return readBoolean(context, "pref_current_country_is_jp");
    }

    public static String getAuthenticationSender(Context context) {
        return context.getPackageName();
    }

    public static String getCountryCode(Context context) {
        return new PrefsStore(context).preferences.getString("pref_key_country_code", null);
    }

    public static void saveCountryCode(Context context, String countryCode) {
        new PrefsStore(context).put("pref_key_country_code", countryCode);
    }

    public static void saveServerFlags(Context context, Boolean networkTest, Boolean throughputTest, Boolean loggingEnabled) {
        PrefsStore store = new PrefsStore(context);
        store.putBoolean("pref_key_is_server_enable_network_test", networkTest);
        store.putBoolean("pref_key_is_server_enable_throughput_test", throughputTest);
        store.putBoolean("pref_key_is_server_enable_logging", loggingEnabled);
        Calendar expireAt = new GregorianCalendar();
        expireAt.add(Calendar.DATE, 1);
        store.putLong("pref_key_server_enable_expire", expireAt.getTimeInMillis());
    }

    public static boolean isThroughputTestEnabled(Context context) {
        return Boolean.TRUE.equals(readBoolean(context, "pref_key_is_server_enable_throughput_test"));
    }

    public static Boolean getBackgroundLoggingTestEnabled(Context context) {
        return readBoolean(context, "pref_key_enable_background_logging_test");
    }

    public static boolean isStopOnLowPowerEnabled(Context context) {
        return new PrefsStore(context).preferences.getBoolean("pref_key_stop_on_low_power", true);
    }

    public static boolean isWifiExcluded(Context context) {
        return new PrefsStore(context).preferences.getBoolean("pref_key_exclude_wifi", false);
    }

    public static boolean isNetworkReady(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
