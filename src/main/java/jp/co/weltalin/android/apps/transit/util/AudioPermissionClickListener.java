/*
 * Requests RECORD_AUDIO from the held activity whenever any button of the permission dialog is
 * clicked.
 */
package jp.co.weltalin.android.apps.transit.util;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

/**
 *	音声使用パーミッション許可の確認ダイアログからのClickListener.
 */
public final class AudioPermissionClickListener implements DialogInterface.OnClickListener {

    public final Activity activity;

    public AudioPermissionClickListener(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface arg0,
        final int arg1) {
        // Both arguments are ignored; request code 2 matches AudioPermissionCancelListener, so
        // results from either path carry the same code.
        ActivityCompat.requestPermissions(activity, new String[]{
            Manifest.permission.RECORD_AUDIO
        }, 2);
    }
}
