/*
 * Handles the result of a Picasso line-map image load on the detail fragment. On success it makes
 * the image clickable so it opens the full map with the given points, logs the map link view when
 * a logger exists, and reveals the map layout; on error it shows a fallback image and disables
 * clicks.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.melribex;

import android.view.View;

import com.squareup.picasso.Callback;

import java.util.ArrayList;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.customlog.CustomLogList;
import app.ads.measurement.ScreenLogger;

/**
 * 路線図ロード時のリスナー.
 */
public final class LineMapLoadCallback implements Callback {
  public final MelribexDetailFragment fragment;
  public final ArrayList points;
  public LineMapLoadCallback(final MelribexDetailFragment fragment, final ArrayList points) {
    this.fragment = fragment;
    this.points = points;
  }
  @Override
  public void onSuccess() {
    fragment.binding.mapImage.setClickable(true);
    // The points list is handed on unchanged, so the map screen gets exactly what was passed here.
    fragment.binding.mapImage.setOnClickListener(new MapClickListener(this, points));

    if (fragment.logger != null) {
      CustomLogList clickModules = new CustomLogList<>();
      ScreenLogger.addLinkModules(
          "map", new String[] {"map_area"}, new int[] {0}, null, clickModules
      );
      fragment.logger.logView(null, clickModules);
    }
    // The layout is revealed only on success; onError leaves its visibility as it was.
    fragment.binding.mapImageLayout.setVisibility(View.VISIBLE);
  }
  @Override
  public void onError(final Exception e) {
    fragment.binding.mapImage.setImageResource(R.drawable.img_no_linemap_detail);
    fragment.binding.mapImage.setClickable(false);
  }
}
