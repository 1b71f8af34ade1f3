/*
 * Runnable that reports a bufferStart media event for a VideoTracker. It fetches the tracker's
 * viewable session, then holds the CylaLixHelper.class lock and publishes only when CylaLixHelper
 * reports activation and valid media events.
 */
package ads.tracking;

import omid.AdSession;

import app.provider.LogHelper;

import app.ad.size.SdkUtils;

import app.cylalix.CylaLixHelper;
import app.cylalix.CylaLixSession;

public final class VideoBufferStartRunnable implements Runnable {
    public final VideoTracker controller;

    public VideoBufferStartRunnable(VideoTracker vc) {
        this.controller = vc;
    }

    @Override
    public void run() {

        CylaLixSession session = controller.getViewableSession();

        synchronized (CylaLixHelper.class) {

            if (CylaLixHelper.isCylaLixActivated() && CylaLixHelper.isMediaEventsValid(session)) {

                try {
                    AdSession adSession = session.mediaEvents.adSession;
                    // A failure here or in the publish surfaces as IllegalStateException, which is
                    // logged and dropped, so run never propagates it; the closing debug log runs
                    // whether or not an event was sent.
                    SdkUtils.checkSessionStarted(adSession);
                    adSession.eventPublisher.publishEvent(null, "bufferStart");


                    LogHelper.logDebug("OM SDK videoBufferStart success.");
                } catch (IllegalStateException ex) {

                    CylaLixHelper.logError("sending video buffer start event", ex);
                }
            }
        }

        LogHelper.logDebug("Viewable Controller videoBufferStart called.");
    }
}
