/*
 * Copies each location-permission result code unchanged into MyRouteFragment.locationSetting,
 * overwriting the previous value.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import jp.co.weltalin.android.apps.transit.util.LocationPermission;

public final class NaviCountListener implements LocationPermission.PermissionResultListener {
    @Override
    public final void onPermissionResult(int i) {
        this.owner.locationSetting = i;
    }

    public NaviCountListener(MyRouteFragment myRouteFragment) {
        this.owner = myRouteFragment;
    }

    public final MyRouteFragment owner;
}
