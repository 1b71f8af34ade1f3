/*
 * Touch listener that sets the host's touchState to 0, then routes the event as
 * TimetableTouchDownListener does. The event goes to the gestureDetector when one exists, and to
 * the host activity's onTouchEvent only if it is still unconsumed.
 */
package app.timer.ui2;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/** タッチ状態を0にし、ジェスチャーで消費されなければActivityへ渡す */
public final class TimetableTouchUpListener implements View.OnTouchListener {

    public final SkinHostActivity fragment;

    public TimetableTouchUpListener(final SkinHostActivity timetableFragment) {
        super();
        fragment = timetableFragment;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent event) {
        SkinHostActivity target = fragment;
        // Starts false, so with neither a detector nor an activity the event is reported
        // unconsumed.
        boolean consume = false;

        target.touchState = 0;

        GestureDetector gd = target.gestureDetector;
        if (gd != null) {
            consume = gd.onTouchEvent(event);
        }

        if (!consume) {
            Activity act = target.getActivity();
            if (act != null) {
                consume = act.onTouchEvent(event);
            }
        }

        return consume;
    }
}
