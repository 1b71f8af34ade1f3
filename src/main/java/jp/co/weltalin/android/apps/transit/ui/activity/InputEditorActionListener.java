/*
 * Ends InputActivity when the keyboard's search or done action is pressed, finishing with result
 * -1, -1 and marking the action handled.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 入力アクションリスナー
 */
public final class InputEditorActionListener implements TextView.OnEditorActionListener {
    public final InputActivity inputActivity;

    public InputEditorActionListener(InputActivity inputActivity) {
        this.inputActivity = inputActivity;
    }

    @Override
    public boolean onEditorAction(final TextView v, final int actionId,
            final KeyEvent event) {

        // Starts as false, so every other IME action is returned as unhandled and the framework
        // applies its default behaviour.
        boolean flg = false;

        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH: // 検索
            case EditorInfo.IME_ACTION_DONE: // 完了
                inputActivity.finishWithResult(-1, -1);
                flg = true; // イベント処理終了
                break;
            default:
                break;
        }

        return flg;
    }
}
