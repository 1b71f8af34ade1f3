/*
 * One-shot global-layout listener registered by LayoutSetupTask: once lpWebView exists it
 * unregisters itself and sizes the LP through adjustLpMenuHeight, and until then it stays
 * registered and ignores each pass.
 */
package app.ui;

import android.view.ViewTreeObserver;

public final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final LayoutSetupTask task;

    public LayoutReadyListener(final LayoutSetupTask task) {
        this.task = task;
    }

    @Override
    public final void onGlobalLayout() {
        if (this.task.controller.lpWebView == null) {
            return;
        }

        this.task.controller.rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        this.task.controller.adjustLpMenuHeight();
    }
}
