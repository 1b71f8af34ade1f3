package androidx.media3.exoplayer.ima;

import ads.tracking.VideoTracker;

import app.cylalix.CylaLixHelper;
import app.provider.LogHelper;

/**
 * Posted by VideoTracker on mute: reports volume 0 to the OM SDK session (the unmute twin is
 * androidx.profileinstaller.f kind 1).
 */
public final class e implements Runnable {
    public final Object a;
    public final int b;

    public e(Object target, int kind) {
        this.a = target;
        this.b = kind;
    }

    @Override
    public void run() {
        CylaLixHelper.sendVideoVolumeChange(((VideoTracker) this.a).getViewableSession(), 0.0F);
        LogHelper.logDebug("Viewable Controller videoVolumeChange(Mute) called.");
    }
}
