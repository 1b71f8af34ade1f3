/*
 * Runs the activity's injection once when its context becomes available. It sets the injected flag
 * first, then fetches the component through the activity and casts it to the entry-point
 * interface. The activity is also cast to CallaNixActivity, so any other subclass throws
 * ClassCastException here.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.navi;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class RailmapInjectListener implements OnContextAvailableListener {

  public final RailmapBaseActivity activity;

  public RailmapInjectListener(RailmapBaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onContextAvailable(Context context) {
        if(!activity.injected) {
          activity.injected = true;
          // The injector declares no members to inject.
          RailmapEntryPoint injector = (RailmapEntryPoint) activity.get();
          CallaNixActivity callaNixActivity = (CallaNixActivity) activity;
        }
    }

}
