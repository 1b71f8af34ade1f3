/*
 * Hides the keyboard on drag or scroll in InputSearch. It does this through the screen's own
 * InputMethodManager, where InputActivityTouchListener calls hideKeyboard.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * タッチリスナー
 */
public final class InputSearchTouchListener implements View.OnTouchListener {
    public final InputSearch inputSearch;

    public InputSearchTouchListener(InputSearch inputSearch) {
        this.inputSearch = inputSearch;
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_SCROLL:
                // The token of inputField ties the hide request to that window. Flag 0 hides the
                // keyboard whether it was opened implicitly or explicitly.
                inputSearch.inputMethodManager.hideSoftInputFromWindow(inputSearch.inputField.getWindowToken(), 0); // キーボードを隠す
                break;
            default:
                break;
        }
        return false; // イベントは消費しない
    }
}
