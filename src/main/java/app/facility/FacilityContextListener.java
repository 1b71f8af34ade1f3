/*
 * Runs when a FacilityActivity's context becomes available. On the first call only, it sets the
 * activity's injected flag and fetches the component through get(), and the cast fails if that
 * component is not a FacilityEntryPoint. The flag is set first, so later calls skip this.
 */
package app.facility;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import facility.FacilityEntryPoint;
import jp.co.weltalin.android.apps.transit.ui.activity.spot.FacilityActivity;

public final class FacilityContextListener implements OnContextAvailableListener {
    public final FacilityActivity activity;

    public FacilityContextListener(FacilityActivity facilityActivity) {
        this.activity = facilityActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        GeneratedFacilityActivity generatedFacilityActivity = activity;
        if (!generatedFacilityActivity.injected) {
            generatedFacilityActivity.injected = true;
            ((FacilityEntryPoint) generatedFacilityActivity.get()).getClass();
        }
    }
}
