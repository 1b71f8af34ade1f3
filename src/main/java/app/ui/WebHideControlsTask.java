/*
 * Scheduled task that posts fadeOutMenu on the web screen to the main thread, so the menu is
 * hidden there whichever thread calls run.
 */
package app.ui;

import app.provider.ServiceProvider;
import app.url.ScheduledRunner;

public final class WebHideControlsTask implements ScheduledRunner.Task {
    public final InstantLpController webScreen;

    public WebHideControlsTask(InstantLpController controller) { webScreen = controller; }

    @Override
    public final void run() {
        ServiceProvider.runOnMainThread(new Runnable() {
            @Override
            public final void run() {
                webScreen.fadeOutMenu();
            }
        });
    }
}
