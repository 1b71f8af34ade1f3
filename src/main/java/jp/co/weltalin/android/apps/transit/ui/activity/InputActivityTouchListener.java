/*
 * Hides InputActivity's soft keyboard when a touch drags or scrolls, without taking the event away
 * from the view.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * タッチリスナー
 */
public final class InputActivityTouchListener implements View.OnTouchListener {
    public final InputActivity inputActivity;

    public InputActivityTouchListener(InputActivity inputActivity) {
        this.inputActivity = inputActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            // Only movement hides the keyboard. A plain tap (ACTION_DOWN or ACTION_UP) falls to
            // default and leaves the keyboard open.
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_SCROLL:
                inputActivity.hideKeyboard(); // キーボードを隠す
                break;
            default:
                break;
        }
        return false; // イベントは消費しない
    }
}
