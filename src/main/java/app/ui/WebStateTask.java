/*
 * Scheduled task that posts updateAdProgress on the web screen to the main thread through
 * ServiceProvider, so the update runs there.
 */
package app.ui;

import app.provider.ServiceProvider;
import app.url.ScheduledRunner;

public final class WebStateTask implements ScheduledRunner.Task {
    public final InstantLpController webScreen;

    public WebStateTask(InstantLpController controller) { webScreen = controller; }

    @Override
    public final void run() {
        ServiceProvider.runOnMainThread(new Runnable() {
            @Override
            public final void run() {
                webScreen.updateAdProgress();
            }
        });
    }
}
