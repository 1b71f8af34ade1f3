package jp.co.weltalin.customlogpv;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * アプリ間で共有する B Cookie の保持。
 */
public final class YJPvLibrary {
    public static final String PREFS_NAME = "customlog_preferences";
    public static final String KEY_SHARED_BCOOKIE = "shared_bcookie";
    public static final String KEY_APP_BCOOKIE = "app_bcookie";

    private static YJPvLibrary instance;

    public static synchronized YJPvLibrary getInstance() {
        if (instance == null) {
            instance = new YJPvLibrary();
        }
        return instance;
    }

    public String getSharedBCookieFromPreferences(Context context) {
        return prefs(context).getString(KEY_SHARED_BCOOKIE, null);
    }

    public void copySharedBCookieToAppBCookie(Context context) {
        SharedPreferences prefs = prefs(context);
        prefs.edit().putString(KEY_APP_BCOOKIE, prefs.getString(KEY_SHARED_BCOOKIE, null)).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
