package com.google.android.material.search;

import app.ui.FullscreenAdController;

/**
 * Main-thread task chosen by kind. Kind 2: the fullscreen ad screen's overlay, 3 s after it was
 * shown, fades out.
 */
public final class k implements Runnable {
    public final int kind;
    public final Object target;

    public k(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        ((FullscreenAdController) this.target).fadeOutOverlay();
    }
}
