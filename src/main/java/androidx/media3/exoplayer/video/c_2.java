package androidx.media3.exoplayer.video;

import ads.tracking.VideoTracker;
import app.cylalix.CylaLixHelper;

/**
 * Posted when the video goes full screen: the measurement session is told the player is full
 * screen. Kind 1 is the only one the manager hands in.
 */
public final class c_2 implements Runnable {
    public final Object a;
    public final int b;

    public c_2(Object target, int kind) {
        this.a = target;
        this.b = kind;
    }

    @Override
    public void run() {
        CylaLixHelper.sendVideoPlayerStateChange(((VideoTracker) this.a).getViewableSession(), "FULLSCREEN");
    }
}
