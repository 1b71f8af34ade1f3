package jp.co.weltalin.android.customlog;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * インストール（初回起動）の時刻を秒で記録する。
 */
public final class InstallTracker {
    public Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    public void track() {
        if (context == null) return;
        SharedPreferences prefs = context.getSharedPreferences("YSSensInstallEvent", 0);
        if (prefs.getLong("time", 0L) == 0L) {
            prefs.edit().putLong("time", System.currentTimeMillis() / 1000L).apply();
        }
    }
}
