/*
 * Runnable whose job is chosen by kind. Kind 0 sends a thirdQuartile media event for a
 * VideoTracker, kind 1 refreshes a SkinHostActivity, and any other kind resets an
 * EdgeDetailCreator's active view and then restarts its polling. Run casts target to the type its
 * kind expects, so a mismatched pair fails with ClassCastException only when run executes.
 */
package ads.tracking;

import omid.AdSession;

import app.navi.detail.EdgeDetailCreator;

import app.provider.LogHelper;

import app.ad.size.SdkUtils;

import app.timer.ui2.SkinHostActivity;

import app.cylalix.CylaLixHelper;
import app.cylalix.CylaLixSession;

public final class VideoQuartileRunnable implements Runnable {
    // 0: third-quartile event on a VideoTracker; 1: SkinHostActivity; otherwise EdgeDetailCreator
    public final int kind;
    public final Object target;

    public VideoQuartileRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                CylaLixSession session = ((VideoTracker) target).getViewableSession();
                // Checks and publish share the CylaLixHelper.class lock. An IllegalStateException
                // is logged, and the debug line below still runs.
                synchronized (CylaLixHelper.class) {
                    if (CylaLixHelper.isCylaLixActivated() && CylaLixHelper.isMediaEventsValid(session)) {
                        try {
                            AdSession adSession = session.mediaEvents.adSession;
                            SdkUtils.checkSessionStarted(adSession);
                            adSession.eventPublisher.publishEvent(null, "thirdQuartile");
                            LogHelper.logDebug("OM SDK videoThirdQuartile success.");
                        } catch (IllegalStateException ex) {
                            CylaLixHelper.logError("sending video third quartile event", ex);
                        }
                    }
                }
                LogHelper.logDebug("Viewable Controller videoThirdQuartile called.");
            }
            break;
            case 1:
                SkinHostActivity activity = (SkinHostActivity) target;
                try {
                    // IllegalStateException from refresh(false) is ignored, so the runnable ends
                    // quietly.
                    activity.refresh(false);
                } catch (IllegalStateException ignored) {
                }
                break;
            default:
                EdgeDetailCreator p = (EdgeDetailCreator) target;
                // selectActiveView gets nulls and an index of -1, and then refreshPolling runs on
                // the same EdgeDetailCreator.
                p.selectActiveView(null, null, -1, null);
                p.refreshPolling();
                break;
        }
    }
}
