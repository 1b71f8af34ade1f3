/*
 * Connects the activity's context-available callback to Transit injection: it gets the component
 * through activity.get() and calls injectTransit on it.
 */
package jp.co.weltalin.android.apps.transit;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * コンテキストが利用可能になった時点で、一度だけ Transit への注入を行う。
 */
public final class TransitContextListener implements OnContextAvailableListener {
  public final TransitBaseActivity activity;

  public TransitContextListener(TransitBaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    // The flag is set before injecting, so a repeated callback does nothing; the activity must be
    // a Transit whose component is a TransitInjector, or the casts throw.
    if (!activity.injected) {
      activity.injected = true;
      ((TransitInjector) activity.get()).injectTransit((Transit) activity);
    }
  }

}
