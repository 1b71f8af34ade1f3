package androidx.window.area;

import app.ui.FullscreenAdController;

/**
 * kind sets the type of target; kind 2 is the fullscreen ad screen after a configuration change,
 * which measures the screen again.
 */
public final class b_2 implements Runnable {
    public final int kind;
    public final Object target;

    public b_2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        ((FullscreenAdController) this.target).updateScreenSize();
    }
}
