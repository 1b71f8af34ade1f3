/*
 * Scheduled task that reports playback progress to the web screen's VideoTracker. It passes the
 * percent computed by the player for the last view state, that state, and the player's position.
 */
package app.ui;

import app.provider.LogHelper;
import app.url.ScheduledRunner;
import ads.tracking.VideoTracker;

import com.google.android.gms.internal.ads.d43;

public final class WebProgressTask implements ScheduledRunner.Task {
    public final InstantLpController webScreen;

    public WebProgressTask(InstantLpController controller) { webScreen = controller; }

    @Override
    public final void run() {
        InstantLpController controller = webScreen;
        // Without a tracker there is nothing to report, so the task does nothing.
        if (controller.playbackTracker == null) {
            return;
        }
        // A missing player, or a resolveState of -1, skips the report for this run.
        if (controller.player != null && controller.player.resolveState() != -1) {
            try {
                VideoTracker tracker = controller.playbackTracker;
                tracker.trackProgress(controller.player.computePercent(controller.viewData.lastState), controller.viewData.lastState, controller.player.position);
            } catch (NullPointerException e) {
                // A NullPointerException while gathering the values becomes error 1200, which is
                // logged and then shown through showErrorPage.
                d43 createAdError = controller.createAdError(1200, "Failed get Percentage Information.");
                LogHelper.logVideoError(createAdError.toString());
                controller.showErrorPage(createAdError);
            }
        }
    }
}
