/*
 * Covers the railmap's location toggle and the area-list opener. The toggle checks in order. A
 * selected button turns the location component off. Otherwise, a permission result other than 0
 * only records a pending request. Otherwise, at least one of the network or GPS providers must be
 * enabled before the button is selected and the map either centres on the known location or
 * requests a new one. The area-list branch builds its arguments in an Intent's extras and posts a
 * new fragment as a category event.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.navi;

import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.fragment.melribex.MelribexAreaListFragment;
import jp.co.weltalin.android.apps.transit.ui.fragment.melribex.MelribexFragment;
import jp.co.weltalin.android.apps.transit.util.LocationPermission;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;

import app.banner.BaseFragment;
import app.dialogs.DialogHelper;
import location.LocationHelper;

/**
 * tag 0 toggles the current-location display on the railmap, with target a RailmapActivity. Any
 * other tag opens the area list, with target a MelribexFragment.
 */
public final class RailmapGpsClickListener implements View.OnClickListener {

  public final Object target;
  public final int tag;

  public RailmapGpsClickListener(Object object, int tag) {
    this.tag = tag;
        this.target = object;
    }

  @Override
  public void onClick(View view) {
    switch (this.tag) {
      case 0: {
        RailmapActivity activity = (RailmapActivity) target;
        if (view.isSelected()) {
          // 現在地表示を解除
          view.setSelected(false);
          activity.binding.mapView.setLocationComponentEnabled(false);
          activity.binding.mapView.invalidate();
        } else if ((activity.permissionResult =
          LocationPermission.INSTANCE.checkPermission(activity, new RailmapCallbackAdapter(activity))) != 0) {
          // Any permission result other than 0 stops here with pendingLocationRequest set. The
          // adapter passed to checkPermission writes later results into the same permissionResult
          // field.
          activity.pendingLocationRequest = true;
        } else {
          LocationHelper locationHelper = activity.locationHelper;
          // The LocationManager is fetched from the helper's context on first use and cached on
          // the helper for later clicks.
          if (locationHelper.locationManager == null) {
            locationHelper.locationManager =
              (LocationManager) locationHelper.context.getSystemService("location");
          }
          // With both providers off, an error dialog is shown and the button stays unselected.
          if (!locationHelper.locationManager.isProviderEnabled("network")
            && !locationHelper.locationManager.isProviderEnabled("gps")) {
            DialogHelper.showErrorTitleDialog(activity, activity.getString(R.string.turn_on_gps));
          } else {
            view.setSelected(true);
            // With a known location the camera moves at once; otherwise requestLocation is called
            // while the button is already shown as selected.
            if (activity.currentLocation != null) {
              activity.binding.mapView.showLocationComponent();
              activity.binding.mapView.moveCamera(activity.currentLocation, true);
            } else {
              activity.locationHelper.requestLocation();
            }
          }
        }
        break;
      }
      default: {
        MelribexFragment fragment = (MelribexFragment) target;
        Intent intent = new Intent();
        // The rail type code is passed as the string "3", not as an int.
        intent.putExtra(
          ResourceTimeUtils.getString(R.string.key_rail_type_code),
          Integer.toString(3));
        intent.putExtra(
          ResourceTimeUtils.getString(R.string.key_rail_area_name),
          ResourceTimeUtils.getString(R.string.melribex_list_title_exp)
        );
        int requestCode = ResourceTimeUtils.getInteger(R.integer.req_code_for_station_info_list);
        // 路線選択画面へ: 画面遷移処理
        MelribexAreaListFragment areaListFragment = new MelribexAreaListFragment();
        // getExtras is non-null here because two extras were just added; the request code is put
        // into the returned Bundle under REQUEST_CODE.
        Bundle extras = intent.getExtras();
        extras.putInt("REQUEST_CODE", requestCode);
        areaListFragment.setArguments(extras);
        // The new fragment is handed to BaseFragment.postCategoryEvent instead of being added by a
        // fragment transaction here.
        BaseFragment.postCategoryEvent(areaListFragment);
        break;
      }
    }
  }
}
