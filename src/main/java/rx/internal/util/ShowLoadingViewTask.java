package rx.internal.util;

import android.view.View;

import app.ui.InstantLpVideoAd;

/**
 * Main-thread task chosen by kind. Kind 1: the instant landing-page video ad, while its thumbnail
 * or player prepares or buffers, shows its loading view.
 */
public final class ShowLoadingViewTask implements Runnable {
    public final int kind;
    public final Object target;

    public ShowLoadingViewTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        InstantLpVideoAd videoAd = (InstantLpVideoAd) this.target;
        if (videoAd.loadingView != null) {
            videoAd.loadingView.setVisibility(View.VISIBLE);
        }
    }
}
