/*
 * After a TextView has been laid out, shortens its text so that a fixed suffix stays visible at
 * the end instead of being cut by the view's own ellipsis. It then unregisters itself, so it acts
 * on one layout pass only.
 */
package jp.co.weltalin.android.apps.transit.util;

import android.graphics.Paint;
import android.text.Layout;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public final class EllipsizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TextView textView;

    public final String suffix;

    public EllipsizeLayoutListener(TextView textView, String suffix) {
        this.textView = textView;
        this.suffix = suffix;
    }

    @Override
    public void onGlobalLayout() {
        TextView textView = this.textView;
        String suffix = this.suffix;
        Layout textLayout = textView.getLayout();
        if (textLayout != null) {
            int lines = textLayout.getLineCount();
            if (lines > 0) {
                // Only the last line is checked; a count above zero means the view cut text there.
                int ellipsisCount = textLayout.getEllipsisCount(lines - 1);
                if (ellipsisCount > 0) {
                    String text = textView.getText().toString();
                    int width = textView.getWidth();
                    float textSize = textView.getTextSize();

                    Paint paint = new Paint();
                    paint.setTextSize(textSize);
                    paint.setSubpixelText(true);

                    int availableWidth = (int) (width - paint.measureText(suffix));

                    // Expects the text to end with suffix, since the suffix's length is cut off
                    // without checking; a text shorter than suffix makes substring throw. Example:
                    // "ABCDEFXY" with suffix "XY" becomes "ABCDEF", is shortened to fit the width
                    // left after "XY", say to "ABC…", and is shown as "ABC…XY".
                    String subStr = text.substring(0, text.length() - suffix.length());
                    subStr = TextUtil.truncateWithEllipsis(subStr, availableWidth, paint.getTextSize());
                    subStr += suffix;
                    textView.setText(subStr);
                }
            }
        }

        // Removing the listener keeps the setText call above from running it again on the next
        // layout pass.
        try {
            textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } catch(Exception e) {
        }
    }
}
