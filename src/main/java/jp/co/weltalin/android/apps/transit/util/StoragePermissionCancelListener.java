/*
 * Requests READ_EXTERNAL_STORAGE from the held activity when the permission dialog is cancelled
 * instead of answered.
 */
package jp.co.weltalin.android.apps.transit.util;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

public final class StoragePermissionCancelListener implements DialogInterface.OnCancelListener {

    public final FragmentActivity activity;

    public StoragePermissionCancelListener(final FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Request code 3 matches StoragePermissionClickListener, so the result carries no sign of
     * whether the dialog was cancelled or clicked.
     */
    @Override
    public final void onCancel(final DialogInterface arg0) {
        // ダイアログをキャンセルされた場合も同様にパーミッションをリクエスト
        ActivityCompat.requestPermissions(activity, new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE
        }, 3);
    }
}
