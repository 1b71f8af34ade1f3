package androidx.core.view;

import jp.co.weltalin.android.apps.transit.ui.viewmodel.SearchResultDetailViewModel;
import jp.co.weltalin.android.apps.transit.util.LocationPermission;

/**
 * Location-permission result for SearchResultDetailViewModel (the nearby re-search): the code the
 * check reports becomes the view model's location setting.
 */
public final class CancelSettingsListener implements LocationPermission.PermissionResultListener {
    public final SearchResultDetailViewModel a;

    public CancelSettingsListener(SearchResultDetailViewModel viewModel) {
        this.a = viewModel;
    }

    @Override
    public void onPermissionResult(int resultCode) {
        a.setLocationSetting(resultCode);
    }
}
