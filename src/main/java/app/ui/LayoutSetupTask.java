/*
 * Runnable posted from InstantLpController.onConfigurationChanged that, unless the activity is
 * finishing, reattaches the texture view, re-sizes 16:9 layouts and registers a
 * LayoutReadyListener so the LP height is recomputed after the next layout pass.
 */
package app.ui;

import android.view.ViewTreeObserver;

public final class LayoutSetupTask implements Runnable {
    public final InstantLpController controller;

    public LayoutSetupTask(final InstantLpController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        if (this.controller.activity != null && this.controller.activity.isFinishing() == true) {
            return;
        }

        this.controller.setupTextureView();

        if (this.controller.isAspectRatio16x9()) {
            this.controller.adjustLayoutForScreen();
        }

        final ViewTreeObserver observer = this.controller.rootLayout.getViewTreeObserver();
        final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new LayoutReadyListener(this);
        observer.addOnGlobalLayoutListener(layoutListener);
    }
}
