/*
 * Touch listener for a SkinHostActivity that sets touchState to 1 on every event and offers the
 * event to the host's gestureDetector first. Only when there is no detector, or the detector
 * returns false, does the event go to the host activity's onTouchEvent.
 */
package app.timer.ui2;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/** タッチ状態を1にし、ジェスチャーで消費されなければActivityへ渡す */
public final class TimetableTouchDownListener implements View.OnTouchListener {

    public final SkinHostActivity fragment;

    public TimetableTouchDownListener(final SkinHostActivity timetableFragment) {
        super();
        fragment = timetableFragment;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent event) {
        // Stays true when the detector consumed the event.
        boolean consume = true;

        SkinHostActivity target = fragment;
        target.touchState = 1;

        // まずは自分のジェスチャーを処理
        GestureDetector gd = target.gestureDetector;
        if (gd == null || !gd.onTouchEvent(event)) {
            Activity act = target.getActivity();
            if (act != null) {
                consume = act.onTouchEvent(event);
            } else {
                // With no activity attached, the event is reported unconsumed.
                consume = false;
            }
        }

        return consume;
    }
}
