package androidx.core.view;

import jp.co.weltalin.android.apps.transit.ui.activity.InputActivity;
import jp.co.weltalin.android.apps.transit.util.LocationPermission;

/**
 * Location-setting dialog result for InputActivity (the current-location check on resume): the code the dialog
 * reports becomes the activity's location setting.
 */
public final class ViewCallback implements LocationPermission.PermissionResultListener {
    public final InputActivity a;

    public ViewCallback(InputActivity activity) {
        this.a = activity;
    }

    @Override
    public void onPermissionResult(int resultCode) {
        a.setLocationSetting(resultCode);
    }
}
