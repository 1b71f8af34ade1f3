/*
 * Hides the layout and clears its visible flag, so the layout's next show() schedules another
 * hide.
 */
package widget;

import android.view.View;

public final class HideRunnable implements Runnable {
    public final HideableLayout layout;

    public HideRunnable(HideableLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        this.layout.setVisibility(View.GONE);
        this.layout.visible = false;
    }
}
