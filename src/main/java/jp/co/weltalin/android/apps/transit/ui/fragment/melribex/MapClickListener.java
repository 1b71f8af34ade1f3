/*
 * Opens the full-screen map activity when the line-map image is clicked, after logging the click.
 * The points list is turned into JSON with the shared Gson instance and put in the intent under a
 * key read from string resources, so the receiving activity must read that same key.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.melribex;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.activity.MapDisplayActivity;
import jp.co.weltalin.android.apps.transit.util.GsonProvider;

/**
 * 路線図のクリックリスナ.
 */
public final class MapClickListener implements View.OnClickListener {
  public final LineMapLoadCallback owner;
  public final ArrayList points;
  public MapClickListener(final LineMapLoadCallback owner, final ArrayList points) {
    this.owner = owner;
    this.points = points;
  }

  @Override
  public void onClick(final View v) {
    final MelribexDetailFragment fragment = owner.fragment;
    // The slot "map"/"map_area"/"0" matches the link module that LineMapLoadCallback logs on
    // success.
    MelribexDetailFragment.sendLog(fragment.logger, "map", "map_area", "0");
    Intent intent = new Intent(fragment.getActivity(), MapDisplayActivity.class);
    intent.putExtra(
        fragment.getString(R.string.key_points),
        GsonProvider.gson.toJson(points)
    );
    fragment.startActivity(intent);
  }
}
