package app.timer.ui2;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/**
 * Sends touches to the host's gesture detector first, and to the hosting activity only when the
 * detector does not consume them.
 */
public final class FragmentTouchListener implements View.OnTouchListener {
    public final SkinHostActivity fragment;

    public FragmentTouchListener(SkinHostActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Set before the detector runs, so the touch state is updated even when the detector
        // consumes the event.
        fragment.touchState = 2;
        if (fragment.gestureDetector != null && fragment.gestureDetector.onTouchEvent(event)) {
            return true;
        }
        // Fall back to the hosting activity when the gesture detector did not consume the event
        Activity activity = fragment.getActivity();
        return activity != null && activity.onTouchEvent(event);
    }
}
