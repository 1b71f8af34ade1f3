/*
 * Runs one deferred operation on a stored target, chosen by an integer code. The target is cast to
 * the class that code needs, so a mismatched pair throws ClassCastException.
 */
package jp.co.weltalin.android.apps.transit.util;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;

import jp.co.weltalin.android.ads.feedback.popup.YJFeedbackPopupActivity;
import jp.co.weltalin.android.videoads.activity.YJVideoAdActivity;
import jp.co.weltalin.cybevio.YJLoginManager;

public final class DispatchRunnable implements Runnable {

    public final int type;

    public final Object target;

    public DispatchRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void run() {
        // Code 0 notifies the LocationBusManager's observer of connection if one is bound. Code 1
        // starts a Firebase token fetch and ignores the returned task. Code 2 shows the next
        // feedback popup, and code 3 clears the video ad activity's orientationChanging flag. Any
        // other code passes the target, as a Context, to the login manager.
        switch (type) {
            case (0):
                LocationBusManager.LocationBusCallback listener;
                if ((listener = ((LocationBusManager) target).getBindObserver()) != null) {
                    listener.onConnected();
                }
                break;
            case (1):
                ((FirebaseMessaging) target).getToken();
                break;
            case (2):
                ((YJFeedbackPopupActivity) target).showNextPopup();
                break;
            case (3):
                ((YJVideoAdActivity) target).orientationChanging = false;
                break;
            default:
                YJLoginManager.b((Context) target);
        }
    }
}
