/*
 * Scheduled task whose run only calls scheduleInstantPositionUpdate on the web screen, on
 * whichever thread runs it.
 */
package app.ui;

import app.url.ScheduledRunner;

public final class WebReleaseTask implements ScheduledRunner.Task {
    public final InstantLpController webScreen;

    public WebReleaseTask(InstantLpController controller) {
        this.webScreen = controller;
    }

    @Override
    public final void run() {
        this.webScreen.scheduleInstantPositionUpdate();
    }
}
