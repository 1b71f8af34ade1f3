/*
 * Runnable whose work is chosen by a kind code given at construction, with the target cast to that
 * kind's class. Kind 0 blocks on a SpotTopFragment's latch and then posts SpotRefreshRunnable to
 * the main looper. Kind 1 tells a LocationTrainManager's listener that it is connected, and other
 * kinds show the next popup of a feedback activity.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

import jp.co.weltalin.android.ads.feedback.popup.YJFeedbackPopupActivity;
import jp.co.weltalin.android.apps.transit.util.LocationTrainManager;

public final class SpotTrainTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        Object obj = this.target;
        switch (this.kind) {
            case 0: {
                SpotTopFragment fragment = (SpotTopFragment)obj;
                try {
                    // The latch is read once; when it is null the refresh is posted at once.
                    CountDownLatch latch = fragment.latch;
                    if (latch != null) {
                        // await blocks until the latch reaches zero, so kind 0 belongs on a worker
                        // thread; on the main thread it would stall the UI.
                        latch.await();
                    }
                }
                catch (InterruptedException interruptedException) {
                    // An interrupt is only logged, and the refresh is still posted.
                    interruptedException.printStackTrace();
                }
                // The refresh is handed to the main looper so requestLocation runs on the UI
                // thread.
                new Handler(Looper.getMainLooper()).post(new SpotRefreshRunnable(fragment));
                break;
            }
            case 1: {
                LocationTrainManager.LocationTrainCallback callback = ((LocationTrainManager)obj).getListener();
                // The callback is optional. Nothing is sent while it is unset.
                if (callback != null) {
                    callback.onConnected();
                }
                break;
            }
            default: {
                ((YJFeedbackPopupActivity)obj).showNextPopup();
            }
        }
    }

    public SpotTrainTaskRunnable(Object object, int i) {
        this.kind = i;
        this.target = object;
    }
}
