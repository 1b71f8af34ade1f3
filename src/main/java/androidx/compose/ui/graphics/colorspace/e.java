package androidx.compose.ui.graphics.colorspace;

import ad.inline.player.VideoAdView;

/**
 * Main-thread task of the inline video ad: refreshes the remaining-time label.
 */
public final class e implements VideoAdView.MainThreadTask {
    public final VideoAdView a;

    public e(VideoAdView view) {
        this.a = view;
    }

    @Override
    public void run2() {
        this.a.updateDurationText();
    }
}
