package androidx.media3.exoplayer;

import app.player.PlayerController;
import app.provider.ServiceProvider;
import app.ui.FullscreenAdController;
import app.url.ScheduledRunner;

/**
 * Repeating task of the fullscreen ad screen: on the main thread, the player updates its
 * position (skipped when the player is gone by then).
 */
public final class e implements ScheduledRunner.Task {
    public final FullscreenAdController host;

    public e(FullscreenAdController host) {
        this.host = host;
    }

    @Override
    public final void run() {
        ServiceProvider.runOnMainThread(new Runnable() {
            @Override
            public final void run() {
                PlayerController player = host.player;
                if (player != null) {
                    player.updatePosition();
                }
            }
        });
    }
}
