package app.timers;

import app.ui.FullscreenAdController;

/**
 * kind sets the type of target; kind 1 is the fullscreen ad screen whose video has ended when it
 * loses focus: its overlay is shown.
 */
public final class DelayedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        FullscreenAdController host = (FullscreenAdController) this.target;
        if (host.overlayLayout != null) {
            host.showOverlay();
        }
    }
}
