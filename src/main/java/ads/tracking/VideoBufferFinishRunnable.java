/*
 * Runnable that does one of two jobs, chosen by kind. Kind 0 reports a bufferFinish media event
 * through the ad session held by a VideoTracker's viewable session. Any other kind passes the
 * target to YWNaviView.hideNotificationView as a TextView. The target's type must match kind,
 * because run casts it without a check, and a mismatch throws ClassCastException only when run
 * executes.
 */
package ads.tracking;

import android.widget.TextView;

import omid.AdSession;

import jp.co.weltalin.android.walk.navi.view.YWNaviView;

import app.provider.LogHelper;

import app.ad.size.SdkUtils;

import app.cylalix.CylaLixHelper;
import app.cylalix.CylaLixSession;

public final class VideoBufferFinishRunnable implements Runnable {
    // 0: buffer-finish event on a VideoTracker; otherwise the target is a TextView
    public final int kind;
    public final Object target;

    public VideoBufferFinishRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                CylaLixSession session = ((VideoTracker) target).getViewableSession();

                // The lock on CylaLixHelper.class keeps the activation check, the session check
                // and the publish together, so other code locking on the same class cannot run
                // between them.
                synchronized (CylaLixHelper.class) {

                    if (CylaLixHelper.isCylaLixActivated() && CylaLixHelper.isMediaEventsValid(session)) {
                        try {
                            AdSession adSession = session.mediaEvents.adSession;
                            // An IllegalStateException from this check or from the publish is
                            // logged and swallowed, and the closing debug log below still runs.
                            SdkUtils.checkSessionStarted(adSession);
                            adSession.eventPublisher.publishEvent(null, "bufferFinish");
                            LogHelper.logDebug("OM SDK videoBufferFinish success.");
                        } catch (IllegalStateException ex) {
                            CylaLixHelper.logError("sending video buffer finish event", ex);
                        }
                    }
                }
                LogHelper.logDebug("Viewable Controller videoBufferFinish called.");
            }
            break;
            default:
                YWNaviView.hideNotificationView((TextView) target);
                break;
        }
    }
}
