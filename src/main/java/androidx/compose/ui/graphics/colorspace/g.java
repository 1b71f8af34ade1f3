package androidx.compose.ui.graphics.colorspace;

import ad.inline.player.VideoAdView;

import app.url.ScheduledRunner;

/**
 * Repeating task of the inline video ad (its startKey): the remaining-time label is refreshed on
 * the main thread, as the full-screen screen refreshes its progress.
 */
public final class g implements ScheduledRunner.Task {
    public final VideoAdView a;

    public g(VideoAdView view) {
        this.a = view;
    }

    @Override
    public void run() {
        this.a.runOnUiThread(new e(this.a));
    }
}
