/*
 * Overrides three tap callbacks so that they do nothing. The boolean ones return false, reporting
 * the double tap and the scroll as not consumed.
 */
package app.gesture;

import android.view.MotionEvent;

import androidx.annotation.Nullable;

import gesture.TapGestureHandler;

/**
 * I/Fを満たすだけの何もしないタップイベントのリスナー
 */
public class NoOpTapListener extends TapGestureHandler.EmptyTapListener {
    /**
     * These three overrides are final, so a subclass may replace other EmptyTapListener callbacks
     * but not these.
     */
    @Override
    public final void onShowPress(@Nullable MotionEvent motionEvent) {
    }

    @Override
    public final boolean onDoubleTap(@Nullable MotionEvent motionEvent) {
        return false;
    }

    @Override
    public final boolean onScroll(
            @Nullable MotionEvent motionEvent1, @Nullable MotionEvent motionEvent2, float v, float v2) {
        return false;
    }
}
