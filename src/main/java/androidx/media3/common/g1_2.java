package androidx.media3.common;

import com.google.android.gms.internal.ads.d43;

import ads.tracking.VideoTracker;
import app.provider.LogHelper;
import app.ui.FullscreenAdController;
import app.url.ScheduledRunner;

/**
 * The full screen player's progress tick, as WebProgressTask is the landing page's: the tracker is
 * handed the played percentage while a player exists and is not idle.
 */
public final class g1_2 implements ScheduledRunner.Task {
    public final FullscreenAdController controller;

    public g1_2(FullscreenAdController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        FullscreenAdController controller = this.controller;
        // Without a tracker there is nothing to report, so the tick is dropped silently.
        if (controller.playerObserver == null) {
            return;
        }
        if (controller.player != null && controller.player.resolveState() != -1) {
            try {
                VideoTracker tracker = controller.playerObserver;
                tracker.trackProgress(controller.player.computePercent(controller.viewData.lastState), controller.viewData.lastState, controller.player.position);
            } catch (NullPointerException e) {
                d43 error = controller.createError(1200, "Failed get Percentage Information.");
                LogHelper.logVideoError(error.toString());
                controller.handleError(error);
            }
        }
    }
}
