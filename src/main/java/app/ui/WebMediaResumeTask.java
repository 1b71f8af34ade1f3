/*
 * Scheduled task that posts a position update to the main thread. The web screen's player is read
 * when the posted code runs, and a null player at that moment means nothing happens.
 */
package app.ui;

import app.player.PlayerController;
import app.provider.ServiceProvider;
import app.url.ScheduledRunner;

public final class WebMediaResumeTask implements ScheduledRunner.Task {
    public final InstantLpController webScreen;

    public WebMediaResumeTask(InstantLpController controller) { webScreen = controller; }

    @Override
    public final void run() {
        ServiceProvider.runOnMainThread(new Runnable() {
            @Override
            public final void run() {
                PlayerController player = webScreen.player;
                if (player != null) {
                    player.updatePosition();
                }
            }
        });
    }
}
