/*
 * Runnable that performs one of three deferred actions, chosen by the kind given at construction,
 * on the target object it holds. Kind 0 casts the target to Context and writes the profile through
 * ProfileInstaller. Kind 1 casts it to VideoTracker and reports a midpoint event for its viewable
 * session. Any other kind hides the target as an ImageView. A target whose type does not match its
 * kind fails with ClassCastException only when run is called.
 */
package androidx.profileinstaller;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.provider.LogHelper;

import omid.AdSession;

import app.ad.size.SdkUtils;

import app.cylalix.CylaLixHelper;
import app.cylalix.CylaLixSession;

import ads.tracking.VideoTracker;

public final class e implements Runnable {

    /**
     * Branch selector; only 0 and 1 have their own cases, so every other value reaches the default
     * branch.
     */
    public final int a;
    public final Object b;

    public e(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public void run() {
        switch (this.a) {
            case 0:
                ProfileInstaller.writeProfile((Context) this.b);
                break;
            case 1:
                VideoTracker videoViewControllerRefCompatSafely = (VideoTracker) this.b;
                CylaLixSession session = videoViewControllerRefCompatSafely.getViewableSession();
                // Reports the midpoint event only while the OM SDK session is active
                synchronized (CylaLixHelper.class) {
                    if (CylaLixHelper.isCylaLixActivated() && CylaLixHelper.isMediaEventsValid(session)) {
                        try {
                            AdSession adSession = session.mediaEvents.adSession;
                            SdkUtils.checkSessionStarted(adSession);
                            adSession.eventPublisher.publishEvent(null, "midpoint");
                            LogHelper.logDebug("OM SDK videoMidPoint success.");
                        } catch (IllegalStateException ex) {
                            // The failure is logged rather than thrown, so a session that is not
                            // started still reaches the debug log below.
                            CylaLixHelper.logError("sending video midpoint event", ex);
                        }
                    }
                }
                // Logged whether or not the event was sent, including when the checks above fail.
                LogHelper.logDebug("Viewable Controller videoMidPoint called.");
                return;
            default:
                ((ImageView)this.b).setVisibility(View.GONE);
                break;
        }
    }
}
