package jp.co.lorrara.networkreachability.task;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import jp.co.lorrara.networkreachability.utils.Logger2;

/**
 * 位置情報取得リスナー
 */
public final class LocationUpdateListener implements LocationListener {

    /**
     * LocationManagerTask
     */
    public final LocationManagerTask tracker;

    /**
     * コンストラクタ
     * @param tracker LocationManagerTask
     */
    public LocationUpdateListener(final LocationManagerTask tracker) {
        super();
        this.tracker = tracker;
    }

    /**
     * onLocationChanged
     * @param location 位置情報
     */
    @Override
    public final void onLocationChanged(final Location location) {
        // Null fixes are ignored so that nothing reaches the task below.
        if (location == null) {
            return;
        }
        Logger2.info("k", "LocationManager onLocationChanged:" + location.toString());
        // Every non-null fix is forwarded, while status and provider callbacks do nothing.
        final SingleLocationTask task = tracker.singleTask;
        task.onLocationUpdate(location);
    }

    /**
     * onStatusChanged
     * @param provider provider
     * @param status status
     * @param extras extras
     */
    @Override
    public final void onStatusChanged(final String provider, final int status, final Bundle extras) {
    }

    /**
     * onProviderEnabled
     * @param provider provider
     */
    @Override
    public final void onProviderEnabled(final String provider) { }

    /**
     * onProviderDisabled
     * @param provider provider
     */
    @Override
    public final void onProviderDisabled(final String provider) { }

}
