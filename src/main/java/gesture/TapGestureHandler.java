/*
 * Feeds every touch event straight to a platform GestureDetector and relays its tap, press,
 * scroll, fling and double-tap callbacks through a gating wrapper to the listener kept by the base
 * class. The detector's result is whatever the wrapper returns, so it depends on both the enabled
 * ids and the listener's answers. The base class's own touch handling is never invoked from here.
 */
package gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.core.view.GestureDetectorCompat;

@UiThread
public final class TapGestureHandler extends TouchBase<TapGestureHandler.TapListener> {

    public interface TapListener extends GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {
    }

    /**
     * Answers false everywhere, so the callbacks that return a value never mark an event as
     * consumed.
     */
    public static class EmptyTapListener implements TapListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }
    }

    @NonNull
    public final GestureDetectorCompat gestureDetector;

    public TapGestureHandler(@NonNull Context context, @NonNull TouchConfig config) {
        super(context, config);

        // Each callback is forwarded only while its gesture type is enabled.
        TapListener tapListener = new TapListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                // && short-circuits: with id 9 off, the listener is never asked and the down
                // counts as unhandled.
                return TapGestureHandler.this.isEnabled(9) && listener.onDown(e);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return TapGestureHandler.this.isEnabled(7) && listener.onFling(e1, e2, velocityX, velocityY);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return TapGestureHandler.this.isEnabled(5) && listener.onSingleTapUp(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return TapGestureHandler.this.isEnabled(0) && listener.onScroll(e1, e2, distanceX, distanceY);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Void callbacks have nothing to report, so a disabled id just skips the call.
                if (TapGestureHandler.this.isEnabled(6)) {
                    listener.onLongPress(e);
                }
            }

            @Override
            public void onShowPress(MotionEvent e) {
                if (TapGestureHandler.this.isEnabled(8)) {
                    listener.onShowPress(e);
                }
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double taps pass two gates: onDoubleTap under id 10, and each event of the
                // second tap through onDoubleTapEvent under id 11.
                return TapGestureHandler.this.isEnabled(10) && listener.onDoubleTap(e);
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return TapGestureHandler.this.isEnabled(11) && listener.onDoubleTapEvent(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return TapGestureHandler.this.isEnabled(12) && listener.onSingleTapConfirmed(e);
            }

        };

        // The detector gets the wrapper, not the listener, so every callback passes its id check
        // first.
        gestureDetector = new GestureDetectorCompat(context, tapListener);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
