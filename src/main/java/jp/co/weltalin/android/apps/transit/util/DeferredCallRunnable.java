/*
 * Dispatches one deferred call on the target chosen by mode: mode 0 tells the
 * LocationTrainManager's callback, if one is set, that work is complete, and any other mode asks
 * the YJFeedbackPopupActivity to show its next popup.
 */
package jp.co.weltalin.android.apps.transit.util;

import jp.co.weltalin.android.ads.feedback.popup.YJFeedbackPopupActivity;

/**
 * modeに応じて対象の処理を実行するRunnable
 */
public final class DeferredCallRunnable implements Runnable {

    public final int mode;
    public final Object target;

    public DeferredCallRunnable(final Object target, final int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        // The target must match the mode; a mismatched pair fails with ClassCastException when
        // run.
        switch (mode) {
            case 0:
                // LocationTrainManagerのコールバックへ完了を通知
                final LocationTrainManager.LocationTrainCallback locationTrainCallback = ((LocationTrainManager) target).getCallback();
                if (locationTrainCallback != null) {
                    locationTrainCallback.onComplete();
                }
                break;
            default:
                ((YJFeedbackPopupActivity) target).showNextPopup();
                break;
        }
    }
}
