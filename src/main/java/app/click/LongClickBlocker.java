/*
 * Returns true for every long press, marking it handled so that no further long-click processing
 * follows.
 */
package app.click;

import android.view.View;

/**
 * 長押しクリックリスナー
 *
 * 長押しを消費するだけで何もしない
 */
public final class LongClickBlocker implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View view) {
        return true;
    }
}
