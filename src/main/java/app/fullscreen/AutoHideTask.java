/*
 * Runnable that sets its AutoHideLayout to GONE and clears hidePending, so a later cancelHide call
 * on that layout does nothing.
 */
package app.fullscreen;

import android.view.View;

public final class AutoHideTask implements Runnable {

    public final AutoHideLayout layout;

    public AutoHideTask(final AutoHideLayout layout) {
        this.layout = layout;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public final void run() {
        final AutoHideLayout layout = this.layout;
        layout.setVisibility(View.GONE);
        layout.hidePending = false;
    }
}
