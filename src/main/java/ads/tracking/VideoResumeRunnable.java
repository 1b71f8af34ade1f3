/*
 * Runnable whose kind selects the job: kind 0 sends a resume media event for a VideoTracker, and
 * any other kind treats the target as an EditText. For the tracker, the event is sent only while
 * its paused flag is set, and the flag is cleared afterwards in every case.
 */
package ads.tracking;

import omid.AdSession;

import com.google.android.material.datepicker.DateSelector;

import app.provider.LogHelper;

import app.ad.size.SdkUtils;

import app.cylalix.CylaLixHelper;
import app.cylalix.CylaLixSession;

public final class VideoResumeRunnable implements Runnable {
    // 0: resume event on a VideoTracker; otherwise the target is an EditText
    public final int kind;
    public final Object target;

    public VideoResumeRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                VideoTracker vc = (VideoTracker) target;
                // Only a tracker marked paused reports resume. For example, two resume runs after
                // one pause send a single event, because the first run clears the flag.
                if (vc.paused) {
                    CylaLixSession session = vc.getViewableSession();

                    synchronized (CylaLixHelper.class) {

                        if (CylaLixHelper.isCylaLixActivated() && CylaLixHelper.isMediaEventsValid(session)) {
                            try {
                                AdSession adSession = session.mediaEvents.adSession;
                                SdkUtils.checkSessionStarted(adSession);
                                adSession.eventPublisher.publishEvent(null, "resume");
                                LogHelper.logDebug("OM SDK videoResume success.");
                            } catch (IllegalStateException ex) {
                                CylaLixHelper.logError("sending video resume event", ex);
                            }
                        }
                    }
                    LogHelper.logDebug("Viewable Controller videoResume called.");
                }
                // The flag is cleared even when no event was sent, such as when the session is
                // inactive, so a later resume reports nothing until paused is set again.
                vc.paused = false;
            }
            return;
            default:
                // The EditText is handed to DateSelector.showKeyboardWithAutoHideBehavior; no video
                // event is involved.
                DateSelector.showKeyboardWithAutoHideBehavior((android.widget.EditText) target);
        }
    }
}
