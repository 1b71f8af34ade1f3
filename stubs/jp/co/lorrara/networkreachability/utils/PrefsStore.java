/*
 * Stand-in for the network-measurement SDK's preference store (its utils package is not in the
 * tree nor served): one SharedPreferences file, read through preferences (also named prefs by the
 * scheduler and the server-config task) and written through the put methods.
 */
package jp.co.lorrara.networkreachability.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsStore {
    public final SharedPreferences preferences;
    public final SharedPreferences prefs;

    public PrefsStore(Context context) {
        preferences = context.getSharedPreferences("networkreachability", Context.MODE_PRIVATE);
        prefs = preferences;
    }

    public void save(String key, String value) {
        put(key, value);
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void put(String key, long value) {
        putLong(key, value);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
