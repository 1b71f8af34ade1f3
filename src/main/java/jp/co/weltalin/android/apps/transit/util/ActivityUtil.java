package jp.co.weltalin.android.apps.transit.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;

/**
 * What the location dialogs do with their buttons: the settings button opens the device's location
 * settings, and a cancelled dialog closes its screen.
 */
public final class ActivityUtil {

    /** Hears which button of a dialog was pressed. */
    public interface DialogCallback {
        void onButtonClicked(int which);
    }

    private ActivityUtil() {
    }

    /** Opens the location settings so that the user can turn location on. */
    public static void handleNegativeButton(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        } catch (ActivityNotFoundException e) {
            // No settings screen on this device: nothing opens.
        }
    }

    /** Closes the screen whose dialog was cancelled. */
    public static void handleDialogCancel(Activity activity, int kind) {
        activity.finish();
    }
}
