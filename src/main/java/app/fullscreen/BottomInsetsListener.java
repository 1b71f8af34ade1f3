/*
 * Keeps the menu bar tall enough to clear the navigation bar: on each insets dispatch, the bar's
 * height becomes its base height plus the navigation bar's bottom inset. MenuBarView installs it
 * only on API 35 and later.
 */
package app.fullscreen;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import androidx.core.view.WindowInsetsCompat;

/**
 * MenuBarの底部余白を設定するリスナー
 */
public final class BottomInsetsListener implements View.OnApplyWindowInsetsListener {

    /**
     * メニューバー
     */
    public final MenuBarView menuBar;

    /**
     * インセット未計算時の高さ
     */
    public final int baseHeight;

    /**
     * コンストラクタ
     */
    public BottomInsetsListener(final MenuBarView menuBar, final int baseHeight) {
        this.menuBar = menuBar;
        this.baseHeight = baseHeight;
    }

    @Override
    public WindowInsets onApplyWindowInsets(final View v, final WindowInsets insets) {
        final View menuBar = this.menuBar;
        // ナビゲーションバーのInsetsを取得
        final int bottomInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
        // 高さを調整
        final ViewGroup.LayoutParams lp = menuBar.getLayoutParams();
        // Always computed from baseHeight rather than the current height, so repeated dispatches
        // don't accumulate; e.g. a base of 150 px with a 63 px inset gives 213 px.
        lp.height = baseHeight + bottomInset;
        menuBar.setLayoutParams(lp);
        return v.onApplyWindowInsets(insets);
    }

}
