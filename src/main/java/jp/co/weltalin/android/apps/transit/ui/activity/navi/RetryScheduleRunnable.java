package jp.co.weltalin.android.apps.transit.ui.activity.navi;

import app.ui.FullscreenAdController;
import app.url.ScheduledRunner;

/**
 * Retry task of the fullscreen ad screen: tries again to start its repeating timer.
 */
public final class RetryScheduleRunnable implements ScheduledRunner.Task {
    public final FullscreenAdController host;

    public RetryScheduleRunnable(FullscreenAdController host) {
        this.host = host;
    }

    @Override
    public final void run() {
        this.host.scheduleRetryTimer();
    }
}
