/*
 * Runnable that writes text into a DescriptionLayout and makes its text and mark views visible. It
 * skips everything when the layout has no context or the device is in landscape orientation.
 */
package app.fullscreen;

import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

public final class DescriptionUpdateTask implements Runnable {

    public final DescriptionLayout descriptionView;
    public final String text;

    public DescriptionUpdateTask(final DescriptionLayout descriptionView, final String text) {
        this.descriptionView = descriptionView;
        this.text = text;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public final void run() {
        final DescriptionLayout view = this.descriptionView;
        if (null == view.context) {
            return;
        }

        final int curOrientation = view.context.getResources().getConfiguration().orientation;
        if (Configuration.ORIENTATION_LANDSCAPE == curOrientation) {
            return;
        }

        final TextView textView = view.textView;
        // getLineCount is read before the new text is set, so the cap depends on the previous
        // content. It is 0 if the view has not been laid out yet, which also applies the two-line
        // cap.
        if (textView.getLineCount() <= 2) {
            textView.setMaxLines(2);
        }
        textView.setText(this.text);
        textView.setVisibility(View.VISIBLE);
        view.markView.setVisibility(View.VISIBLE);
    }
}
