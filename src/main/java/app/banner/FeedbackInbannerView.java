/*
 * Returns false for every action, ACTION_UP (1) included, so the view's own touch and click
 * handling still receives each event.
 */
package app.banner;

import android.view.MotionEvent;
import android.view.View;

public final class FeedbackInbannerView implements View.OnTouchListener{
    // タッチイベントは消費しない
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() != 1) {
            return false;
        }
        return false;
    }
}
