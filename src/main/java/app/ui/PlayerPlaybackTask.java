/*
 * Scheduled task whose run only calls startPositionUpdateScheduler on the player screen, on
 * whichever thread runs it.
 */
package app.ui;

import app.url.ScheduledRunner;

public final class PlayerPlaybackTask implements ScheduledRunner.Task {
    public final InstantLpVideoAd playerScreen;

    public PlayerPlaybackTask(InstantLpVideoAd player) {
        this.playerScreen = player;
    }

    @Override
    public final void run() {
        this.playerScreen.startPositionUpdateScheduler();
    }
}
