/*
 * Runnable that reports a pause media event for a VideoTracker, with the same activation and
 * session checks as the other tracking runnables, and it holds the CylaLixHelper.class lock across
 * check and send.
 */
package ads.tracking;

import app.provider.LogHelper;

import omid.AdSession;

import app.ad.size.SdkUtils;

import app.cylalix.CylaLixHelper;
import app.cylalix.CylaLixSession;

public final class VideoPauseRunnable implements Runnable {
    public final VideoTracker controller;

    public VideoPauseRunnable(VideoTracker vc) {
        this.controller = vc;
    }

    @Override
    public void run() {

        CylaLixSession session = controller.getViewableSession();

        synchronized (CylaLixHelper.class) {

            if (CylaLixHelper.isCylaLixActivated() && CylaLixHelper.isMediaEventsValid(session)) {
                try {
                    AdSession adSession = session.mediaEvents.adSession;
                    SdkUtils.checkSessionStarted(adSession);
                    // The event name goes out as a plain string with a null first argument. An
                    // IllegalStateException from the started check or from the publish is logged,
                    // not rethrown.
                    adSession.eventPublisher.publishEvent(null, "pause");
                    LogHelper.logDebug("OM SDK videoPause success.");
                } catch (IllegalStateException ex) {
                    CylaLixHelper.logError("sending video pause event", ex);
                }
            }
        }

        LogHelper.logDebug("Viewable Controller videoPause called.");
    }
}
