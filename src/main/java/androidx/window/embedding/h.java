package androidx.window.embedding;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.internal.ads.d43;

import ad.inline.player.VideoAdView;
import ads.tracking.VideoTracker;
import app.provider.LogHelper;
import app.url.ScheduledRunner;
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.TimeTableTabFragment;

/**
 * The video view's viewability tick: each run reports the playback progress to the view's tracker.
 * For a TimeTableTabFragment it is the memo edit screen's result: a saved edit reloads the memo list.
 */
public final class h implements ScheduledRunner.Task, ActivityResultCallback<ActivityResult> {
    public final Object a;

    public h(Object obj) {
        this.a = obj;
    }

    @Override // app.url.ScheduledRunner.Task
    public final void run() {
        VideoAdView view = (VideoAdView) this.a;
        // Without a tracker there is nothing to report, so the tick is dropped.
        if (view.adTracker == null) {
            return;
        }
        if (view.mediaPlayer != null && view.mediaPlayer.resolveState() != -1) {
            try {
                VideoTracker tracker = view.adTracker;
                tracker.trackProgress(view.mediaPlayer.computePercent(view.viewData.lastState), view.viewData.lastState, view.mediaPlayer.position);
            } catch (NullPointerException e) {
                d43 error = view.buildError(1200, "Failed get Percentage Information.");
                LogHelper.logVideoError(error.toString());
                view.handleError(error);
            }
        }
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(ActivityResult result) {
        TimeTableTabFragment fragment = (TimeTableTabFragment) this.a;
        if (result.getResultCode() == Activity.RESULT_OK && fragment.getPagerAdapter() != null) {
            fragment.getPagerAdapter().getMemoListFragment().refreshUi();
        }
    }
}
