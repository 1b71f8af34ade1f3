package com.mapbox.maps;

import android.view.View;

import app.ui.FullscreenAdController;
import jp.co.weltalin.android.ads.feedback.popup.YJFeedbackPopupActivity;

/**
 * Main-thread task chosen by kind. Kind 2: the feedback popup screen, back in RESUMED, shows its
 * next popup. Kind 3: the fullscreen ad screen, while its player prepares or buffers, shows its
 * loading view.
 */
public final class t_2 implements Runnable {
    public final int kind;
    public final Object target;

    public t_2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (this.kind == 2) {
            ((YJFeedbackPopupActivity) this.target).showNextPopup();
            return;
        }
        FullscreenAdController host = (FullscreenAdController) this.target;
        if (host.interstitialView != null) {
            host.interstitialView.setVisibility(View.VISIBLE);
        }
    }
}
