/*
 * Scheduled task that posts updateProgress on the player screen to the main thread through
 * ServiceProvider, so the progress update runs there.
 */
package app.ui;

import app.provider.ServiceProvider;
import app.url.ScheduledRunner;

public final class PlayerStateTask implements ScheduledRunner.Task {
    public final InstantLpVideoAd playerScreen;

    public PlayerStateTask(InstantLpVideoAd player) { this.playerScreen = player; }

    @Override
    public final void run() {
        ServiceProvider.runOnMainThread(new Runnable() {
            @Override
            public final void run() {
                playerScreen.updateProgress();
            }
        });
    }
}
