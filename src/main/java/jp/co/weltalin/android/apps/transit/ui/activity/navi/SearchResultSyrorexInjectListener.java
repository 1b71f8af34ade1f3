/*
 * Performs one-time injection when the activity's context becomes available. The injected flag is
 * set before the component is fetched and cast to the entry-point interface. The activity is also
 * cast to SearchResultSyrorexActivity, so any other subclass of the base activity throws
 * ClassCastException here.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.navi;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class SearchResultSyrorexInjectListener implements OnContextAvailableListener {

  public final SearchResultSyrorexBaseActivity activity;

  public SearchResultSyrorexInjectListener(SearchResultSyrorexBaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onContextAvailable(Context context) {
        if(!activity.injected) {
          activity.injected = true;
          // The injector declares no members to inject.
          SearchResultSyrorexEntryPoint injector = (SearchResultSyrorexEntryPoint) activity.get();
          SearchResultSyrorexActivity syrorexActivity = (SearchResultSyrorexActivity) activity;
        }
    }

}
