/*
 * Requests RECORD_AUDIO from the held activity when the permission dialog is cancelled instead of
 * answered.
 */
package jp.co.weltalin.android.apps.transit.util;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

/**
 * 音声使用パーミッション許可の確認ダイアログCancelListener
 */
public final class AudioPermissionCancelListener implements DialogInterface.OnCancelListener {

    public final Activity activity;

    public AudioPermissionCancelListener(final Activity activity) {
        this.activity = activity;
    }

    /**
     * Request code 2 is the same one AudioPermissionClickListener uses, so the permission result
     * carries no sign of whether the dialog was cancelled or clicked.
     */
    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        // ダイアログをキャンセルされた場合も同様にパーミッションをリクエスト
        ActivityCompat.requestPermissions(activity, new String[]{
            Manifest.permission.RECORD_AUDIO
        }, 2);
    }
}
