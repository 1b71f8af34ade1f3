/*
 * Scheduled task that only calls startMediaUpdateScheduler on the player screen, on the thread
 * that runs it.
 */
package app.ui;

import app.url.ScheduledRunner;

public final class PlayerReleaseTask implements ScheduledRunner.Task {
    public final InstantLpVideoAd playerScreen;

    public PlayerReleaseTask(InstantLpVideoAd player) {
        this.playerScreen = player;
    }

    @Override
    public final void run() {
        this.playerScreen.startMediaUpdateScheduler();
    }
}
