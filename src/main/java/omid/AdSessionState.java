/*
 * Mutable holder for one ad session's objects and flags, with public fields that callers read and
 * set directly; the shared session map stores these by key, and finishHiddenSessions scans them.
 */
package omid;

import android.graphics.Bitmap;
import android.view.Surface;

import ads.player.VideoAdView;
import app.ads3.AdEventDispatcher;
import ads.model.NativeAdData;
import app.player.PlayerController;
import ads.tracking.VideoTracker;
import app.url.AspectRatio;
import ads.vast.VastData;

public final class AdSessionState {

    public AdSessionState() {

    }

    public String sessionKey = null;
    public NativeAdData adEvents = null;
    public VideoAdView visibilityTracker = null;
    public String containerTag = "";
    public Bitmap snapshot = null;
    public VastData displayInfo = null;
    public String label = null;
    public String tagPrefix = "";
    public PlayerController viewState = null;
    public VideoTracker renderer = null;
    public AdEventDispatcher eventSink = null;
    /**
     * isTracking and isEnabled start true and lastState starts at -1; every other flag starts
     * false.
     */
    public boolean isTracking = true;
    public int frameCount = 0;
    public Surface surface = null;
    public boolean isReady = false;
    public boolean isStarted = false;
    public boolean isFinished = false;
    public boolean isPaused = false;
    public boolean isClosed = false;
    public boolean isSkipped = false;
    public AspectRatio loader = null;
    public boolean isEnabled = true;
    public int lastState = -1;
    /**
     * With no initializer, Java gives isHidden false and signature null.
     */
    public boolean isHidden;
    public String signature;
}
