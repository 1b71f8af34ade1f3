/*
 * Kotlin two-argument callback for a tapped free-word search result. It logs the click, returns
 * the station to the caller as RESULT_OK when one was given, and finishes the activity either way.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.content.Intent;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.StationData;
import kotlin.Unit;

public final class FreeWordResultListener implements kotlin.jvm.functions.Function2 {

    public final FreeWordActivity activity;

    public FreeWordResultListener(FreeWordActivity freeWordActivity) {
        this.activity = freeWordActivity;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        StationData data = (StationData) first;
        int position = (Integer) second;
        FreeWordActivity activity = this.activity;
        // The zero-based position is logged one-based, so position 0 is logged as 1.
        activity.lifecycleHelper.logClick("result", "list", String.valueOf(position + 1));
        if (data != null) {
            Intent intent = new Intent();
            intent.putExtra(activity.getString(R.string.key_station), data);
            Unit unit = Unit.INSTANCE;
            activity.setResult(-1, intent);
        }
        // With null data no result is set, so the caller receives the default cancelled result.
        activity.finish();
        return Unit.INSTANCE;
    }
}
