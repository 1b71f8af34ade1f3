/*
 * Scheduled task that hides the player's menu bar. It posts fadeOutMenuBar to the main thread
 * through ServiceProvider, so the view work runs there whichever thread calls run.
 */
package app.ui;

import app.provider.ServiceProvider;
import app.url.ScheduledRunner;

public final class PlayerHideControlsTask implements ScheduledRunner.Task {
    public final InstantLpVideoAd playerScreen;

    public PlayerHideControlsTask(InstantLpVideoAd player) { this.playerScreen = player; }

    @Override
    public final void run() {
        ServiceProvider.runOnMainThread(new Runnable() {
            @Override
            public final void run() {
                playerScreen.fadeOutMenuBar();
            }
        });
    }
}
