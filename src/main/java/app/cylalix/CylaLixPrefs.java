/*
 * Opens the private preferences file that holds cached script responses, and writes single string
 * values to it.
 */
package app.cylalix;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * OM SDKのSharedPreference管理クラス
 */
public final class CylaLixPrefs {

    /**
     * レスポンス履歴のSharedPreferenceを取得する。
     *
     * @param context Context
     * @return SharedPreference。contextがnullの場合はnull
     */
    public static SharedPreferences getResponsePreferences(final Context context) {
        // A null context yields null, and putPreference ignores null, so callers can chain the two
        // without checking.
        if (context != null) {
            return context.getSharedPreferences("jp.co.weltalin.android.ads.sharedlib.cylalix.response_history",
                    Context.MODE_PRIVATE);
        }
        return null;
    }

    public static void putPreference(SharedPreferences shared, String key, String value) {
        if (shared == null) {
            return;
        }
        SharedPreferences.Editor editor = shared.edit();
        editor.putString(key, value);
        editor.apply();
    }
}
