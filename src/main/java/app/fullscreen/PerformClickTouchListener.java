package app.fullscreen;

import android.view.MotionEvent;
import android.view.View;

/**
 * performClick()を呼ぶTouchListenerです。
 */
public final class PerformClickTouchListener implements View.OnTouchListener {
    @Override
    /**
     * performClick()を呼ぶように実装します。
     *
     * @param v View
     * @param event MotionEvent
     * @return イベントを処理する場合正しい値を返す
     */
    public final boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP calls performClick. Returning true bypasses the view's own
        // touch handling.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            v.performClick();
        }
        return true;
    }
}
