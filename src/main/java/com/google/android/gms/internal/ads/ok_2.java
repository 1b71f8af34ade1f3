package com.google.android.gms.internal.ads;

import android.view.View;

import app.ui.InstantLpController;

/**
 * Main-thread task chosen by kind. Kind 4: the instant landing-page ad screen, while its player
 * prepares or buffers, shows its loading view.
 */
public final class ok_2 implements Runnable {
    public final int kind;
    public final Object target;

    public ok_2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        InstantLpController controller = (InstantLpController) this.target;
        if (controller.loadingView != null) {
            controller.loadingView.setVisibility(View.VISIBLE);
        }
    }
}
