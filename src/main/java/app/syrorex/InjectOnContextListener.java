/*
 * Runs one-time injection for an InjectableActivity when its context becomes available, fetching
 * the component through the activity's component manager.
 */
package app.syrorex;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import jp.co.weltalin.android.apps.transit.ui.activity.syrorex.SearchResultSyrorexSettingActivity;
import syrorex.SyrorexEntryPoint;

public final class InjectOnContextListener implements OnContextAvailableListener {
    public final InjectableActivity activity;

    public InjectOnContextListener(InjectableActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.activity.contextaware.OnContextAvailableListener
    public final void onContextAvailable(Context context) {
        InjectableActivity activity = this.activity;
        // The injected flag turns later callbacks into no-ops, so the component is fetched only
        // once.
        if (!activity.injected) {
            activity.injected = true;
            // get() creates the component manager on first use; the cast fails if the component is
            // not a SyrorexEntryPoint.
            SyrorexEntryPoint injector = (SyrorexEntryPoint) activity.get();
            SearchResultSyrorexSettingActivity activity2 = (SearchResultSyrorexSettingActivity) activity;
            injector.getClass();
       }
    }
}
