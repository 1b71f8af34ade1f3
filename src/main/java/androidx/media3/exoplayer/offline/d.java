package androidx.media3.exoplayer.offline;

import app.ui.FullscreenAdController;

/**
 * Main-thread task chosen by kind. Kind 2: the fullscreen ad screen, after playback resumes,
 * restores its playing UI.
 */
public final class d implements Runnable {
    public final int kind;
    public final Object target;

    public d(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        ((FullscreenAdController) this.target).updateViewVisibility();
    }
}
