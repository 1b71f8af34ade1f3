/*
 * Fragment-level component that builds on its TransitActivityComponent: getFactorySource delegates
 * to the activity component, and inject fills SearchResultDetailFragment's analytics field.
 */
package jp.co.weltalin.android.apps.transit;

import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchResultDetailFragment;
import app.ads.measurement.Analytics;
import viewmodels.ViewModelFactoryHelper;

public final class TransitFragmentComponent extends FragmentComponentBase {
  public final TransitActivityComponent component;

  public TransitFragmentComponent(TransitActivityComponent activityComponent) {
    this.component = activityComponent;
  }

  @Override
  public final ViewModelFactoryHelper.FactorySource getFactorySource() {
    // Fragments therefore get the same view-model keys and parent pair as their activity, newly
    // built on each call.
    return component.getFactorySource();
  }

  @Override
  public final void inject(SearchResultDetailFragment instance) {
    // Analytics is one object; every injection hands on the same one.
    instance.analytics = Analytics.INSTANCE;
  }
}
