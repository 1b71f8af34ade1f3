/*
 * Turns touch events into scale updates for a multi-finger pinch around the base class's focus
 * point, and for a one-finger drag after a double tap measured vertically from the second tap.
 * onTouchEvent keeps the double-tap mode flag in step with pointer, cancel and up events before
 * passing each event to the base class and to an internal GestureDetector that switches the mode
 * on. updateScale turns pointer distances into span and scaleFactor, then either reports onScale
 * or asks to begin. reset and onEnd clear that state between gestures.
 */
package gesture;

import android.content.Context;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.core.view.GestureDetectorCompat;

import java.util.HashSet;

@UiThread
public final class PinchGestureHandler extends GestureBase<PinchGestureHandler.PinchListener> {

    public interface PinchListener {

        boolean onScaleBegin(@NonNull PinchGestureHandler handler);

        void onScale(@NonNull PinchGestureHandler handler, float focusX, float focusY);

        void onScaleEnd(@NonNull PinchGestureHandler handler);
    }

    public static class EmptyPinchListener implements PinchListener {

        @Override
        public boolean onScaleBegin(@NonNull PinchGestureHandler handler) {
            return false;
        }

        @Override
        public void onScale(@NonNull PinchGestureHandler handler, float focusX, float focusY) {
        }

        @Override
        public void onScaleEnd(@NonNull PinchGestureHandler handler) {
        }
    }

    /**
     * Shared by all instances and returned as-is by getFlags, so changing it changes every
     * handler.
     */
    @NonNull
    public static final HashSet<Integer> flagSet = new HashSet<>();

    static {
        // 1 for the plain pinch, 15 for the double-tap zoom
        flagSet.add(1);
        flagSet.add(15);
    }

    public float span;

    public float scaleFactor;

    public float sumDx, sumDy;

    public float minSpanDelta, spanDelta, initialSpan, previousSpan;

    public boolean isShrinking;

    public boolean isDoubleTapZoom;

    public PointF doubleTapOrigin;

    @NonNull
    public final GestureDetectorCompat gestureDetector;

    public PinchGestureHandler(@NonNull Context context, @NonNull TouchConfig config) {
        super(context, config);

        GestureDetector.SimpleOnGestureListener listener = new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                // Only the second tap's down event switches zoom mode on and pins its origin; the
                // later events of the double tap are just reported as handled.
                if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    isDoubleTapZoom = true;
                    doubleTapOrigin = new PointF(e.getX(), e.getY());
                }
                return true;
            }
        };

        gestureDetector = new GestureDetectorCompat(context, listener);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        int action = event.getActionMasked();

        if (isDoubleTapZoom) {
            // In zoom mode, a second finger or a cancel flags an active zoom for reset or drops an
            // unstarted one back to pinch mode; lifting the finger before the zoom began also
            // drops it.
            if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_CANCEL) {
                if (active) {
                    if (active) {
                        needsReset = true;
                    }
                } else {
                    isDoubleTapZoom = false;
                }
            } else if (!active && action == MotionEvent.ACTION_UP) {
                isDoubleTapZoom = false;
            }
        }

        boolean consumed = super.onTouchEvent(event);

        // The non-short-circuit | lets the detector see every event even when the base class
        // consumed it.
        return consumed | gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean updateScale() {
        if (active && isDoubleTapZoom && pointers.size() > 1) {
            onEnd();
            return false;
        }

        PointF sp;
        if (isDoubleTapZoom) {
            sp = doubleTapOrigin;
        } else {
            sp = focusPoint;
        }


        // The span is the doubled sum of pointer distances from the anchor: fingers at x=100 and
        // x=300 around x=200 give span 400, and spreading them to 50 and 350 gives 600, so
        // scaleFactor is 600/400=1.5.
        sumDx = sumDy = 0;
        for (int i = 0; i < pointers.size(); i++) {
            sumDx += Math.abs(currentEvent.getX(i) - sp.x);
            sumDy += Math.abs(currentEvent.getY(i) - sp.y);
        }

        sumDx *= 2;
        sumDy *= 2;

        if (isDoubleTapZoom) {
            span = sumDy;
        } else {
            span = (float) Math.hypot(sumDx, sumDy);
        }

        if (initialSpan == 0) {
            initialSpan = span;
        }

        spanDelta = Math.abs(initialSpan - span);

        // Zoom mode counts only vertical travel. With origin y=500 and the finger moving from
        // y=600 to 650, span goes from 200 to 300 and scaleFactor is 1+|1-300/200|*0.5 = 1.25;
        // moving back gives 1-|1-200/300|*0.5 ≈ 0.83.
        if (isDoubleTapZoom) {
            boolean yDirection =
                    (currentEvent.getY() < doubleTapOrigin.y && span < previousSpan) ||
                            (currentEvent.getY() > doubleTapOrigin.y && span > previousSpan);
            float multiplier = 0.5f;
            float spanFactor = Math.abs(1 - (span / previousSpan)) * multiplier;
            if (previousSpan > 0) {
                scaleFactor = yDirection ? 1 + spanFactor : 1 - spanFactor;
            } else {
                scaleFactor = 1.0f;
            }
        } else if (previousSpan > 0) {
            scaleFactor = span / previousSpan;
        } else {
            scaleFactor = 1.0f;
        }

        isShrinking = scaleFactor < 1f;

        boolean canScale;
        // Beginning also needs the span to have moved minSpanDelta, which starts at 0, away from
        // initialSpan, and onScaleBegin to accept; a zero span while active falls through to these
        // checks.
        if (active && span > 0) {
            listener.onScale(this, focusX, focusY);
            canScale = true;
        } else {
            canScale = (isEnabled(isDoubleTapZoom ? 15 : 1)) && spanDelta >= minSpanDelta;
            if (canScale) {
                canScale = listener.onScaleBegin(this);
                if (canScale) {
                    begin();
                }
            }
        }
        // Stored even when beginning is refused, so the next ratio compares with this measurement.
        previousSpan = span;
        return canScale;
    }

    // 2 while a multi-finger pinch is active, 1 otherwise
    @Override
    public int getMode() {
        if (!active || isDoubleTapZoom) {
            return 1;
        }
        return 2;
    }

    @Override
    public boolean canScale() {
        return super.canScale() || (!isDoubleTapZoom && pointers.size() < 2);
    }

    @Override
    public void reset() {
        // Zeroed spans make the next updateScale capture a new initialSpan and report a neutral
        // factor of 1.
        initialSpan = 0;
        spanDelta = 0;
        span = 0;
        previousSpan = 0;
        scaleFactor = 1.0f;
    }

    @Override
    public void onEnd() {
        super.onEnd();
        super.listener.onScaleEnd(this);
        isDoubleTapZoom = false;
    }

    @Override
    public @NonNull HashSet<Integer> getFlags() {
        return flagSet;
    }
}
