package androidx.media3.common;

import ad.inline.player.VideoAdView;

import app.player.PlayerController;
import app.provider.ServiceProvider;
import app.url.ScheduledRunner;

/**
 * Repeating task of the inline video ad (its renderKey, every 30 ms): on the main thread, the
 * player updates its position (skipped when the player is gone by then).
 */
public final class i implements ScheduledRunner.Task {
    public final VideoAdView a;

    public i(VideoAdView view) {
        this.a = view;
    }

    @Override
    public void run() {
        ServiceProvider.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                PlayerController player = a.mediaPlayer;
                if (player != null) {
                    player.updatePosition();
                }
            }
        });
    }
}
