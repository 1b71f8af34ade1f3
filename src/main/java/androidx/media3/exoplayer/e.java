package androidx.media3.exoplayer;

import app.ui.FullscreenAdController;
import app.url.ScheduledRunner;

/**
 * Repeating task of the fullscreen ad screen: updates its progress bar from the player.
 */
public final class e implements ScheduledRunner.Task {
    public final FullscreenAdController host;

    public e(FullscreenAdController host) {
        this.host = host;
    }

    @Override
    public final void run() {
        this.host.updateProgress();
    }
}
