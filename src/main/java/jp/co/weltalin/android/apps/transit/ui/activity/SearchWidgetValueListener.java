/*
 * Copies the state delivered by a location permission check into the search widget activity's
 * permissionState field, overwriting any earlier value.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import jp.co.weltalin.android.apps.transit.util.LocationPermission;

public final class SearchWidgetValueListener implements LocationPermission.PermissionResultListener {

    public final SearchWidgetActivity activity;

    public SearchWidgetValueListener(SearchWidgetActivity searchWidgetActivity) {
        this.activity = searchWidgetActivity;
    }

    @Override
    public final void onPermissionResult(int permissionState) {
        this.activity.permissionState = permissionState;
    }
}
