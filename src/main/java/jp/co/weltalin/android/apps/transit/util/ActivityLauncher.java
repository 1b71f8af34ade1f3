package jp.co.weltalin.android.apps.transit.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens this app's permission settings; the activity's onActivityResult gets requestCode on return.
 */
public final class ActivityLauncher {
    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)), requestCode);
    }
}
