/*
 * Shows a horizontal loading bar whose width is a whole number of per-percent units of the
 * parent's width. setup adds the bar at width 0 and waits for the first layout pass with a nonzero
 * parent width, which sets unitWidth and ready. setProgress and getProgress then convert between
 * percent and pixel width using that unit.
 */
package app.fullscreen;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import jp.co.weltalin.android.apps.transit.R;

public final class ProgressBarView extends RelativeLayout {

    public final View bar;
    public int progressValue;
    public int unitWidth;
    public boolean ready;

    public ProgressBarView(Context context) {
        super(context);
        this.progressValue = 0;
        this.unitWidth = 0;
        this.ready = false;
        this.bar = new View(context);
    }

    public final void setup(int percent) {
        this.progressValue = percent;
        // Bar--------
        View barView = this.bar;
        barView.setBackgroundColor(getResources().getColor(R.color.lp_loading_bar_color));
        int height = (int) getResources().getDimension(R.dimen.lp_loading_bar_height);
        barView.setLayoutParams(new RelativeLayout.LayoutParams(0, height));
        // レイアウト計測後に, 1%あたりの幅を計算
        barView.getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    View parent = (View) bar.getParent();
                    int parentWidth = parent.getWidth();
                    // width = 0 ... まだ親Viewのサイズが不明のとき
                    if (parentWidth == 0) {
                        // Returning here leaves the listener registered, so it runs again on the
                        // next layout pass.
                        return;
                    }
                    // Integer division drops the remainder; e.g. 1080 px gives 10 px per percent,
                    // so 100 percent draws 1000 px and leaves 80 px uncovered.
                    unitWidth = parentWidth / 100;
                    ready = true;
                    bar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        );
        addView(barView);
    }

    /**
     * プログレス値を取得します。
     *
     * @return プログレス値(0 ~ 100)
     */
    public int getProgress() {
        if (bar == null) {
            return -1;
        }
        if (bar.getLayoutParams().width == 0) {
            return 0;
        }
        // Reverses setProgress, e.g. 500 px / 10 px = 50.
        return bar.getLayoutParams().width / unitWidth;
    }

    /**
     * プログレスさせます。
     *
     * @param percent プログレス値(0 ~ 100)
     */
    public void setProgress(int percent) {
        if (bar == null) {
            return;
        }
        // Before the first measured layout, unitWidth is 0, so any percent gives width 0.
        bar.getLayoutParams().width = percent * unitWidth;
        bar.requestLayout();
    }

    /**
     * UiJsonDataをもとに設定します。
     * @param ui UiJsonData
     */
    public void setUiJsonData(final UiJsonData ui) {
    }

}
