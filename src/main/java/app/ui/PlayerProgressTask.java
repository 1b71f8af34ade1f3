/*
 * Scheduled task that reports playback progress to the player's VideoTracker. It passes the
 * percent computed by the PlayerController for the last view state, that state, and the
 * controller's position.
 */
package app.ui;

import app.provider.LogHelper;
import app.url.ScheduledRunner;
import ads.tracking.VideoTracker;

import com.google.android.gms.internal.ads.d43;

public final class PlayerProgressTask implements ScheduledRunner.Task {
    public final InstantLpVideoAd playerScreen;

    public PlayerProgressTask(InstantLpVideoAd player) { this.playerScreen = player; }

    @Override
    public final void run() {
        InstantLpVideoAd player = this.playerScreen;
        // Without a tracker there is nothing to report, so the task does nothing.
        if (player.positionObserver == null) {
            return;
        }
        // A missing controller, or a resolveState of -1, skips the report for this run.
        if (player.playerController != null && player.playerController.resolveState() != -1) {
            try {
                VideoTracker videoTracker = player.positionObserver;
                videoTracker.trackProgress(player.playerController.computePercent(player.viewData.lastState), player.viewData.lastState, player.playerController.position);
            } catch (NullPointerException e) {
                // A NullPointerException while gathering the values becomes error 1200, which is
                // logged and then passed to handleError.
                d43 createError = player.createError(1200, "Failed get Percentage Information.");
                LogHelper.logVideoError(createError.toString());
                player.handleError(createError);
            }
        }
    }
}
