package state;

import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;

import jp.co.weltalin.android.apps.transit.TransitApplication;
import jp.co.weltalin.android.forceupdate.exception.ForceUpdateException;

/** The installed app and OS versions that update notices are matched against. */
public final class ForceUpdateState {
    public final int appVersion;
    public final int osVersion = Build.VERSION.SDK_INT;
    /** Set when the app's own version cannot be read; the check then fails. */
    public final ForceUpdateException error;

    public ForceUpdateState(@NonNull TransitApplication application) {
        int version = 0;
        ForceUpdateException failure = null;
        try {
            version = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            failure = ForceUpdateException.configurationFailed("アプリのバージョンを取得できません", e);
        }
        this.appVersion = version;
        this.error = failure;
    }
}
