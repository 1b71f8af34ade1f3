/*
 * Runnable whose work is chosen by a kind code given at construction, each kind casting the target
 * to its own class. Kind 0 waits on a SpotTopFragment's latch and then posts a location request to
 * the main looper through SpotAdRefreshRunnable. Kind 1 works on a FirebaseMessaging instance, and
 * other kinds finish a feedback popup activity.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.concurrent.CountDownLatch;

import jp.co.weltalin.android.ads.feedback.popup.YJFeedbackPopupActivity;

public final class SpotDetailTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        Object obj = this.target;
        switch (this.kind) {
            case 0: {
                SpotTopFragment fragment = (SpotTopFragment)obj;
                try {
                    // The latch is read once; when it is null there is nothing to wait for and the
                    // post follows at once.
                    CountDownLatch latch = fragment.latch;
                    if (latch != null) {
                        // await blocks the running thread until the latch reaches zero, so kind 0
                        // belongs on a worker thread; on the main thread it would stall the UI.
                        latch.await();
                    }
                }
                catch (InterruptedException interruptedException) {
                    // An interrupt is only logged, and the location request is still posted.
                    interruptedException.printStackTrace();
                }
                // The request is handed to the main looper so requestLocation runs on the UI
                // thread.
                new Handler(Looper.getMainLooper()).post(new SpotAdRefreshRunnable(fragment, 0));
                break;
            }
            case 1: {
                FirebaseMessaging messaging = (FirebaseMessaging)obj;
                // Starts a token sync while auto-init is on.
                if (messaging.isAutoInitEnabled()) {
                    messaging.getToken();
                }
                break;
            }
            default: {
                YJFeedbackPopupActivity activity = (YJFeedbackPopupActivity)obj;
                activity.finish();
            }
        }
    }

    public SpotDetailTaskRunnable(Object object, int i) {
        this.kind = i;
        this.target = object;
    }
}
