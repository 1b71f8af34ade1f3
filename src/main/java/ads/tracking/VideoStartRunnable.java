/*
 * Runnable that reports a start media event for a VideoTracker. It passes the ad duration in
 * seconds and the tracker's volume to the session's media events, under the CylaLixHelper.class
 * lock and only when the activation and session checks pass.
 */
package ads.tracking;

import app.provider.LogHelper;

import app.cylalix.CylaLixHelper;
import app.cylalix.CylaLixSession;

public final class VideoStartRunnable implements Runnable {
    public final VideoTracker controller;
    public final int durationMs;

    public VideoStartRunnable(VideoTracker vc, int durationMs) {
        this.controller = vc;
        this.durationMs = durationMs;
    }

    @Override
    public void run() {
        // durationMs is divided by 1000f below, which keeps the fraction, so 1500 gives 1.5
        // seconds. Volume is read from the tracker when run executes, not at construction.
        VideoTracker controller = this.controller;
        // milliseconds to seconds
        float duration = durationMs / 1000f;
        float deviceVolume = controller.volume;
        CylaLixSession session = controller.getViewableSession();
        // Locking on CylaLixHelper.class keeps the activation check, session check and send
        // together.
        synchronized (CylaLixHelper.class) {
            if (CylaLixHelper.isCylaLixActivated() && CylaLixHelper.isMediaEventsValid(session)) {
                try {
                    session.mediaEvents.start(duration, deviceVolume);
                    LogHelper.logDebug("OM SDK videoStart success.");
                } catch (IllegalArgumentException ex) {
                    CylaLixHelper.logError("sending video start event", ex);
                } catch (IllegalStateException ex) {
                    CylaLixHelper.logError("sending video start event", ex);
                }
            }
        }

        LogHelper.logDebug("Viewable Controller videoStart called.");
    }
}
