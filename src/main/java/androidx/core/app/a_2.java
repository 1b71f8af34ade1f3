package androidx.core.app;

import ads.tracking.VideoTracker;
import app.cylalix.CylaLixHelper;

/**
 * Posted when the video leaves full screen: the measurement session is told the player is back to
 * its normal size. Kind 1 is the only one the tracker hands in.
 */
public final class a_2 implements Runnable {
    public final Object a;
    public final int b;

    public a_2(Object target, int kind) {
        this.a = target;
        this.b = kind;
    }

    @Override
    public void run() {
        CylaLixHelper.sendVideoPlayerStateChange(((VideoTracker) this.a).getViewableSession(), "NORMAL");
    }
}
