/*
 * Places a SectionListView's header once the header has been laid out and its width is known. If
 * the header is wider than maxWidth, its window is narrowed and pinned at left and top. Otherwise
 * it is centred on the anchor and clamped within the list's side margins. Both paths record the
 * position and view in headerX, headerY and headerView.
 */
package app.weather.ui;

import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;

import jp.co.weltalin.android.apps.transit.ui.view.custom.SectionListView;

public final class SectionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SectionListView list;
    public final LinearLayout header;
    public final int maxWidth;
    public final WindowManager.LayoutParams layoutParams;
    public final int left;
    public final int top;
    public final int anchorX;
    public final int anchorOffset;
    public final int targetY;

    public SectionLayoutListener(SectionListView list, LinearLayout header, int maxWidth, 
            WindowManager.LayoutParams layoutParams, int left, int top,
            int anchorX, int anchorOffset, int targetY) {
        this.list = list;
        this.header = header;
        this.maxWidth = maxWidth;
        this.layoutParams = layoutParams;
        this.left = left;
        this.top = top;
        this.anchorX = anchorX;
        this.anchorOffset = anchorOffset;
        this.targetY = targetY;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistering first means later layout passes never re-run this placement.
        this.header.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int listWidth = this.list.getWidth();
        int headerWidth = this.header.getWidth();
        SectionListView headerParam;
        int x;
        int y;
        if (headerWidth > this.maxWidth) {
            // When the header is too wide, the window is narrowed to maxWidth and the anchor is
            // ignored.
            this.layoutParams.width = this.maxWidth;
            this.list.windowManager.updateViewLayout(this.header, this.layoutParams);
            headerParam = this.list;
            x = this.left;
            y = this.top;
            headerParam.headerX = x;
            headerParam.headerY = y;
            headerParam.headerView = this.header;
        } else {
            // For example, headerWidth 200, anchorOffset 40 and anchorX 300 give offset 80 and
            // newX 220.
            int offset = (headerWidth - this.anchorOffset) / 2;
            int newX = this.anchorX - offset;
            // newX is clamped to the range from left to listWidth - left - headerWidth, so a
            // 200-wide header in a 400 list with left 10 ends at x 190 or less.
            if (newX >= this.left) {
                if (newX + headerWidth > listWidth - this.left) {
                    newX = (listWidth - this.left) - headerWidth;
                }
            } else {
                newX = this.left;
            }
            y = this.targetY - this.top;
            headerParam = this.list;
            x = newX;
            headerParam.headerX = x;
            headerParam.headerY = y;
            headerParam.headerView = this.header;
        }
    }
}
