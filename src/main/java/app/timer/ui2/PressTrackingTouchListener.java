/*
 * Keeps the host's pressed flag in step with whether the view is being held down.
 */
package app.timer.ui2;

import android.view.MotionEvent;
import android.view.View;

public final class PressTrackingTouchListener implements View.OnTouchListener {
    public final SkinHostActivity fragment;

    public PressTrackingTouchListener(SkinHostActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Action 0 (ACTION_DOWN) sets pressed, and 1 (ACTION_UP) and 3 (ACTION_CANCEL) clear it.
        // Moves and other actions leave it unchanged.
        switch (event.getAction()) {
            case 0:
                fragment.pressed = true;
                break;
            case 1:
            case 3:
                fragment.pressed = false;
                break;
            default:
                break;
        }
        // Returning false leaves the touch unconsumed, so the view's own handling still runs.
        return false;
    }
}
