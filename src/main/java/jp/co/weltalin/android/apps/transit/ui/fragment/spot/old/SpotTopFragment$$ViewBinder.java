/*
 * Connects a SpotTopFragment to its inflated layout. bind looks up each required view by resource
 * id in the given source and stores the view, or its cast form, in the matching fragment field. It
 * also wires the current-location button to the fragment's updateLocation, and unbind later clears
 * those fields. bind must run before the fragment touches any of these fields, and the fragment
 * treats a null mTabLayout as the sign that unbind has already run.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import jp.co.weltalin.android.apps.transit.R;

public class SpotTopFragment$$ViewBinder<T extends SpotTopFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from source, and the quoted text names the
        // field in that error message.
        view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
        target.mTabLayout = finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
        view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.spot_gps_layout, "field 'mLocationLayout'");
        target.mLocationLayout = view;
        view = finder.findRequiredView(source, R.id.spot_gps_getting, "field 'mProgress'");
        target.mProgress = view;
        view = finder.findRequiredView(source, R.id.spot_gps_missing, "field 'mLocationMissing'");
        target.mLocationMissing = view;
        view = finder.findRequiredView(source, R.id.spot_gps_setting, "field 'mLocationSetting'");
        target.mLocationSetting = view;
        view = finder.findRequiredView(source, R.id.spot_gps_setting_off, "field 'mLocationSettingOff'");
        target.mLocationSettingOff = view;
        view = finder.findRequiredView(source, R.id.spot_gps_permission_off, "field 'mLocationPermissionOff'");
        target.mLocationPermissionOff = view;
        view = finder.findRequiredView(source, R.id.location_setting_btn, "field 'mLocationSettingBtn'");
        target.mLocationSettingBtn = view;
        view = finder.findRequiredView(source, R.id.current_location_btn, "method 'updateLocation'");
        // DebouncingOnClickListener ignores clicks that land before its reset runs, so a rapid
        // double tap does not start two location updates.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.updateLocation();
                    }
                });
    }

    /**
     * Nulls only the fields; the views and the click listener set in bind are left on the layout.
     */
    @Override public void unbind(T target) {
        target.mTabLayout = null;
        target.mViewPager = null;
        target.mLocationLayout = null;
        target.mProgress = null;
        target.mLocationMissing = null;
        target.mLocationSetting = null;
        target.mLocationSettingOff = null;
        target.mLocationPermissionOff = null;
        target.mLocationSettingBtn = null;
    }
}
