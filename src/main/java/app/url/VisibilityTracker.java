/*
 * Computes what fraction of a view's area lies inside the window's visible display frame, with
 * bottomInset pixels removed from the bottom of the frame, and stores the result in
 * visibleFraction. A null view also cancels the ScheduledRunner task named by tag.
 */
package app.url;

import android.graphics.Rect;
import android.view.View;

public final class VisibilityTracker {
    public final String tag;
    public final View view;

    public float visibleFraction = 0.0F;
    public int bottomInset = 0;

    public VisibilityTracker(String tag, View view) {
        this.tag = tag;
        this.view = view;
    }

    public final float computeVisibleFraction() {
        View targetView = view;

        if (targetView == null) {
            // Stops the scheduled task under tag, since there is no view left to measure.
            ScheduledRunner.cancelTask(tag);
            return visibleFraction = 0;
        }

        if (targetView.getVisibility() != View.VISIBLE) {
            return visibleFraction = 0;
        }

        if (!ViewUtils.hasParent(targetView)) {
            return visibleFraction = 0;
        }

        if (targetView.getWidth() <= 0 || targetView.getHeight() <= 0) {
            return visibleFraction = 0;
        }

        int[] location = new int[2];
        final Rect rect = new Rect();
        try {
            targetView.getLocationOnScreen(location);
            targetView.getWindowVisibleDisplayFrame(rect);
        } catch (NullPointerException e) {
            e.printStackTrace();
            return visibleFraction = 0;
        }

        int width = targetView.getWidth();
        int height = targetView.getHeight();
        int screenX = location[0];
        int screenY = location[1];

        int area = width * height;
        if (area <= 0) {
            return visibleFraction = 0;
        }

        final int maxWidth = rect.width();
        final int maxHeight = rect.height() - bottomInset;

        int viewLeft = screenX - rect.left;
        int viewRight = viewLeft + width;
        int viewTop = screenY - rect.top;
        int viewBottom = viewTop + height;

        // Each edge is clamped into the frame: to 0 when negative and to the frame size when
        // beyond it. Example: a 1080×1920 frame with bottomInset 120 gives maxHeight 1800, and a
        // 1080×200 view at top 1700 spans 1700 to 1800, so 1080·100 of its 1080·200 pixels are
        // visible and the result is 0.5.
        int factorLeft = viewLeft < 0 ? 0 : Math.min(viewLeft, maxWidth);
        int factorRight = viewRight < 0 ? 0 : Math.min(viewRight, maxWidth);

        int factorTop = viewTop < 0 ? 0 : Math.min(viewTop, maxHeight);
        int factorBottom = viewBottom >= 0 ? Math.min(viewBottom, maxHeight) : 0;

        final int visibleTasks = (factorRight - factorLeft) * (factorBottom - factorTop);
        if (visibleTasks <= 0) {
            return visibleFraction = 0;
        }

        float f = (float) visibleTasks / (float) area;
        if (Float.compare(f, 0) <= 0) {
            return visibleFraction = 0;
        }

        // Keeps the result within 0 to 1.
        if (Float.compare(f, 1) < 0) {
            return visibleFraction = f;
        }

        return visibleFraction = 1;
    }
}
