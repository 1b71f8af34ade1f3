/*
 * Scheduled task that posts a position update to the main thread. The player's PlayerController is
 * read when the posted code runs, and a null controller at that moment means nothing happens.
 */
package app.ui;

import app.player.PlayerController;
import app.provider.ServiceProvider;
import app.url.ScheduledRunner;

public final class PlayerResumeTask implements ScheduledRunner.Task {
    public final InstantLpVideoAd playerScreen;

    public PlayerResumeTask(InstantLpVideoAd player) { this.playerScreen = player; }

    @Override
    public final void run() {
        ServiceProvider.runOnMainThread(new Runnable() {
            @Override
            public final void run() {
                PlayerController playerController = playerScreen.playerController;
                if (playerController != null) {
                    playerController.updatePosition();
                }
            }
        });
    }
}
