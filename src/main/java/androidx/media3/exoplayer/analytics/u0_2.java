package androidx.media3.exoplayer.analytics;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import jp.co.weltalin.android.apps.transit.ui.activity.melribex.OthersRegistRailAndPushMelribexActivity;

/**
 * The result of the rail editing screen: on the way back the next resume skips the notification
 * permission check once.
 */
public final class u0_2 implements ActivityResultCallback<ActivityResult> {

    public final OthersRegistRailAndPushMelribexActivity a;

    public u0_2(OthersRegistRailAndPushMelribexActivity activity) {
        this.a = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        a.setNeedsRefresh(true);
    }
}
