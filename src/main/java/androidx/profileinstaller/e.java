package androidx.profileinstaller;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import checks.SessionChecks;

import app.provider.LogHelper;

import measurement.OmidAdSession;

import app.cylalix.CylaLixHelper;
import app.cylalix.CylaLixSession;

import ads.tracking.VideoTracker;

public final class e implements Runnable {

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
                ProfileInstallerInitializer.b((Context) this.b);
                break;
            case 1:
                VideoTracker videoViewControllerRefCompatSafely = (VideoTracker) this.b;
                CylaLixSession session = videoViewControllerRefCompatSafely.getSession();
                // Reports the midpoint event only while the OM SDK session is active
                synchronized (CylaLixHelper.class) {
                    if (CylaLixHelper.isActivated() && CylaLixHelper.hasSession(session)) {
                        try {
                            OmidAdSession adSession = session.mediaEvents.adSession;
                            SessionChecks.verify(adSession);
                            adSession.statePublisher.publishEvent(null, "midpoint");
                            LogHelper.log("OM SDK videoMidPoint success.");
                        } catch (IllegalStateException ex) {
                            CylaLixHelper.logError("sending video midpoint event", ex);
                        }
                    }
                }
                LogHelper.log("Viewable Controller videoMidPoint called.");
                return;
            default:
                ((ImageView)this.b).setVisibility(View.GONE);
                break;
        }
    }
}
