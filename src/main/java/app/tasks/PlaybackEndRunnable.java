package app.tasks;

import app.ui.FullscreenAdController;

/**
 * kind sets the type of target; kind 4 is the fullscreen ad screen at the end of playback: the
 * overlay stays shown with the end card.
 */
public final class PlaybackEndRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public PlaybackEndRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        FullscreenAdController host = (FullscreenAdController) this.target;
        if (host.overlayLayout != null) {
            host.showOverlay();
        }
        host.showEndCard();
    }
}
