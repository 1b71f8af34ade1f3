package com.google.android.gms.internal.ads;

import app.ui.InstantLpVideoAd;

/**
 * Main-thread task chosen by kind. Kind 1: the instant landing-page video ad, once playback starts,
 * lays out the playing state for the current orientation.
 */
public final class sd0 implements Runnable {
    public final int kind;
    public final Object target;

    public sd0(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        InstantLpVideoAd videoAd = (InstantLpVideoAd) this.target;
        if (videoAd.activity == null) {
            return;
        }
        videoAd.applyLayoutForOrientation(videoAd.activity.getResources().getConfiguration());
    }
}
