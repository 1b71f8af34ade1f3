/*
 * Runs once after layout to line up a stop station's line and mark with the route line. Each of
 * the stop line, the stop mark and the mark frame shrinks by one pixel when the parity of its
 * width differs from the route line's. The frame's top margin is then set so it sits centred over
 * the mark.
 */
package app.navi.detail;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeStopStationView;

public final class StopStationLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final EdgeStopStationView stopView;

    public StopStationLayoutListener(EdgeStopStationView stopView) {
        this.stopView = stopView;
    }

    @Override
    public void onGlobalLayout() {
        int cosEven = this.stopView.binding.routeLine.getWidth();
        ViewGroup.LayoutParams sinLayoutParam = this.stopView.binding.stopLine.getLayoutParams();
        ViewGroup.LayoutParams cosLayoutParam = this.stopView.binding.stopMark.getLayoutParams();
        FrameLayout.LayoutParams postLayoutParams =
                (FrameLayout.LayoutParams) this.stopView.binding.stopMarkFrame.getLayoutParams();
        // Bring each width to the same parity as the reference width so the parts stay centred
        int parity = cosEven % 2;
        if (parity != sinLayoutParam.width % 2) {
            sinLayoutParam.width--;
            this.stopView.binding.stopLine.setLayoutParams(sinLayoutParam);
        }
        if (parity != cosLayoutParam.width % 2) {
            // The mark and frame shrink in both directions, so they stay square if they started
            // square.
            cosLayoutParam.width--;
            cosLayoutParam.height--;
        }
        if (parity != postLayoutParams.width % 2) {
            postLayoutParams.width--;
            postLayoutParams.height--;
        }
        int margin = this.stopView.binding.stopMarkContainer.getTop() + this.stopView.binding.stopMark.getTop();
        // For example, a container top of 40 plus a mark top of 6 gives 46. A frame 20 wide around
        // a mark 12 wide gives (20 - 12) / 2 = 4, so topMargin becomes 42.
        postLayoutParams.topMargin = margin - ((postLayoutParams.width - cosLayoutParam.width) / 2);
        this.stopView.binding.stopMark.setLayoutParams(cosLayoutParam);
        this.stopView.binding.stopMarkFrame.setLayoutParams(postLayoutParams);
        // Removing the listener makes this a single pass. The removal only works if the listener
        // was registered on stopMarkFrame's observer.
        this.stopView.binding.stopMarkFrame.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
