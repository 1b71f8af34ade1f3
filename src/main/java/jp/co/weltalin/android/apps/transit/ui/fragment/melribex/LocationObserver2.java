/*
 * Receives a location fix for the fragment and starts a location-based POI search. A null fix is
 * treated as an error; on error the last cached location is used with locationFromCache set to
 * true, and only when no cached location exists is the view state updated instead of searching.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.melribex;

import android.location.Location;

import androidx.annotation.NonNull;

import jp.co.weltalin.android.apps.transit.util.LocationPermission;
import app.subscription.Observer2;

public final class LocationObserver2 implements Observer2 {
  public final MelribexFragment fragment;
  public LocationObserver2(final MelribexFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onError(@NonNull Throwable e) {
    // 前回の位置情報を使用する
    Location cachedLocation = LocationPermission.lastLocation;
    if (cachedLocation != null) {
      fragment.location = cachedLocation;
      fragment.locationFromCache = true;
      fragment.searchPoiByLocation();
    } else {
      // 位置情報取得失敗
      fragment.gpsAvailable = true;
      fragment.updateViewState(true);
      e.printStackTrace();
    }
  }

  @Override
  public void onCompleted() {
    // 何もしない
  }

  @Override
  public void onNext(Object o) {
    // The cast assumes the source emits Location objects; anything else throws ClassCastException.
    Location location = (Location) o;
    if (location != null) {
      // 位置情報取得成功
      fragment.location = location;
      fragment.locationFromCache = false;
      fragment.searchPoiByLocation();
    } else {
      // Routing a null fix through onError sends it down the same cached-location fallback.
      onError(new Throwable("location is null."));
    }
  }
}
