/*
 * Handles a dialog click by reporting PERMISSION_DENIED to the callback and then asking
 * LocationPermission to request permissions with code 1.
 */
package jp.co.weltalin.android.apps.transit.util;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.core.content.PermissionChecker;

/**
 * コールバックへ拒否を通知し、パーミッションを要求するClickListener
 */
public final class DialogResultClickListener implements DialogInterface.OnClickListener {

    public final LocationPermission.PermissionResultListener callback;
    public final Activity activity;

    public DialogResultClickListener(final Activity activity, final LocationPermission.PermissionResultListener callback) {
        this.callback = callback;
        this.activity = activity;

    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        // The denial is reported before the request and for every button, since the click index is
        // never checked.
        callback.onPermissionResult(PermissionChecker.PERMISSION_DENIED);
        LocationPermission.INSTANCE.requestPermissions(activity, 1);
    }
}
