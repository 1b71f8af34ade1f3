package com.google.android.gms.internal.ads;

import android.view.View;

import app.ui.InstantLpVideoAd;

/**
 * Main-thread task chosen by kind. Kind 2: the instant landing-page video ad at the end of playback
 * shows its overlay and lays out the end state for the current orientation.
 */
public final class td0 implements Runnable {
    public final int kind;
    public final Object target;

    public td0(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        InstantLpVideoAd videoAd = (InstantLpVideoAd) this.target;
        if (videoAd.activity == null) {
            return;
        }
        if (videoAd.overlayLayout != null) {
            videoAd.overlayLayout.clearAnimation();
            videoAd.overlayLayout.setVisibility(View.VISIBLE);
        }
        videoAd.applyLayoutForOrientation(videoAd.activity.getResources().getConfiguration());
    }
}
