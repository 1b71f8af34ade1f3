package com.mapbox.common.location;

import android.view.View;

import ad.inline.player.VideoAdView;

/**
 * Main-thread task of the inline video ad: hides the loading view once playback is past
 * buffering (the counterpart of androidx.window.embedding.e, which shows it).
 */
public final class d implements VideoAdView.MainThreadTask {
    public final VideoAdView a;

    public d(VideoAdView view) {
        this.a = view;
    }

    @Override
    public void run2() {
        if (this.a.isReady()) {
            this.a.endCard.setVisibility(View.GONE);
        }
    }
}
