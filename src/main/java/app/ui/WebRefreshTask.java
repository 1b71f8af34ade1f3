/*
 * Scheduled task whose run only calls scheduleMediaUpdate on the web screen, on whichever thread
 * runs it.
 */
package app.ui;

import app.url.ScheduledRunner;

public final class WebRefreshTask implements ScheduledRunner.Task {
    public final InstantLpController webScreen;

    public WebRefreshTask(InstantLpController controller) {
        this.webScreen = controller;
    }

    @Override
    public final void run() {
        this.webScreen.scheduleMediaUpdate();
    }
}
