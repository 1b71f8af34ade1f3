/*
 * Checks the RECORD_AUDIO permission and reads the answer to a request for it, in the same way as
 * the storage permission helpers.
 */
package jp.co.weltalin.android.apps.transit.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.dialogs.DialogHelper;
import jp.co.weltalin.android.apps.transit.R;

public final class MicrophonePermissionUtil {

    /**
     * True only for a single-entry result that grants RECORD_AUDIO; a request for several
     * permissions at once gives false.
     */
    public static boolean isRecordAudioPermissionGranted(@NonNull String[] permissions, @NonNull int[] grantResults) {
        return grantResults.length == 1
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && permissions[0].equals(Manifest.permission.RECORD_AUDIO);
    }

    /**
     * When the permission is not granted, it shows a dialog wired to the audio permission
     * listeners and returns false at once, so callers must not start recording on false.
     */
    public static boolean checkRecordAudioPermission(Activity activity) {
        final int permissionStatus = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);

        boolean result = false;
        if (permissionStatus == PackageManager.PERMISSION_GRANTED) {
            result = true;
        } else {
            final String message = ResourceTimeUtils.getStringRes(R.string.turn_on_microphone);
            DialogHelper.showErrorDialogWithCancel(activity, message,
                    new AudioPermissionClickListener(activity),
                    new AudioPermissionCancelListener(activity));
        }
        return result;
    }
}
