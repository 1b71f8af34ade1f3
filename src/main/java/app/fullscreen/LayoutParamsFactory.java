/*
 * Supplies wrap-content RelativeLayout params as a new object on each call, so callers can add
 * rules without affecting each other.
 */
package app.fullscreen;

import android.widget.RelativeLayout;

/**
 * RelativeLayoutのLayoutParamsを返すファクトリです。
 */
public final class LayoutParamsFactory {
    /**
     * WRAP_CONTENTな大きさを持つレイアウトを返します。
     */
    public static RelativeLayout.LayoutParams createWrapContentParams() {
        return new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
    }
}
