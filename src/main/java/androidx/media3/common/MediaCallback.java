package androidx.media3.common;

import jp.co.weltalin.android.apps.transit.ui.activity.InputActivity;
import jp.co.weltalin.android.apps.transit.util.LocationPermission;

/**
 * Location-setting dialog result for InputActivity (the check before routing): the code the dialog
 * reports becomes the activity's location setting.
 */
public final class MediaCallback implements LocationPermission.PermissionResultListener {
    public final InputActivity a;

    public MediaCallback(InputActivity activity) {
        this.a = activity;
    }

    @Override
    public void onPermissionResult(int resultCode) {
        a.setLocationSetting(resultCode);
    }
}
