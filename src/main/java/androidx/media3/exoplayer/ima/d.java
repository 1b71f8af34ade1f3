package androidx.media3.exoplayer.ima;

import ads.tracking.VideoTracker;

import app.ad.size.SdkUtils;
import app.cylalix.CylaLixHelper;
import app.cylalix.CylaLixSession;
import app.provider.LogHelper;

import omid.AdSession;

/**
 * Posted by VideoTracker once the video is ready: reports the loaded event to the OM SDK session,
 * as the quartile runnables report theirs.
 */
public final class d implements Runnable {
    public final Object a;
    public final int b;

    public d(Object target, int kind) {
        this.a = target;
        this.b = kind;
    }

    @Override
    public void run() {
        CylaLixSession session = ((VideoTracker) this.a).getViewableSession();
        synchronized (CylaLixHelper.class) {
            if (CylaLixHelper.isCylaLixActivated() && CylaLixHelper.isMediaEventsValid(session)) {
                try {
                    AdSession adSession = session.mediaEvents.adSession;
                    SdkUtils.checkSessionStarted(adSession);
                    adSession.eventPublisher.publishEvent(null, "loaded");
                    LogHelper.logDebug("OM SDK videoLoaded success.");
                } catch (IllegalStateException ex) {
                    CylaLixHelper.logError("sending video loaded event", ex);
                }
            }
        }
        LogHelper.logDebug("Viewable Controller videoLoaded called.");
    }
}
