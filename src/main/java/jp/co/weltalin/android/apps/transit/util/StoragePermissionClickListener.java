/*
 * Requests READ_EXTERNAL_STORAGE from the held activity whenever any button of the permission
 * dialog is clicked.
 */
package jp.co.weltalin.android.apps.transit.util;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

/**
 *	ストレージ読み込みパーミッションを要求するClickListener.
 */
public final class StoragePermissionClickListener implements DialogInterface.OnClickListener {

    public final FragmentActivity activity;

    public StoragePermissionClickListener(final FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface arg0,
        final int arg1) {
        // Both arguments are ignored; request code 3 matches StoragePermissionCancelListener, so
        // results from either path carry the same code.
        ActivityCompat.requestPermissions(activity, new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE
        }, 3);
    }


}
