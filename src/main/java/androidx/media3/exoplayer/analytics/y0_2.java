package androidx.media3.exoplayer.analytics;

import ads.tracking.VideoTracker;
import app.cylalix.CylaLixHelper;
import app.cylalix.CylaLixSession;
import app.provider.LogHelper;

/**
 * Posted when the video has played to its end: the measurement session is told it is complete.
 * A rejected event is logged and never thrown. Kind 1 is the only one the tracker hands in.
 */
public final class y0_2 implements Runnable {
    public final Object a;
    public final int b;

    public y0_2(Object target, int kind) {
        this.a = target;
        this.b = kind;
    }

    @Override
    public void run() {
        CylaLixSession session = ((VideoTracker) this.a).getViewableSession();
        synchronized (CylaLixHelper.class) {
            if (CylaLixHelper.isCylaLixActivated() && CylaLixHelper.isMediaEventsValid(session)) {
                try {
                    session.mediaEvents.complete();
                    LogHelper.logDebug("OM SDK videoComplete success.");
                } catch (IllegalStateException ex) {
                    CylaLixHelper.logError("sending video complete event", ex);
                }
            }
        }
    }
}
