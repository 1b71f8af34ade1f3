package jp.co.weltalin.android.apps.transit.ui.activity.navi;

import android.view.View;

import app.ui.FullscreenAdController;

/**
 * kind sets the type of target; the fullscreen ad screen posts kind 2 once a frame is drawn, and
 * it hides that screen's loading view.
 */
public final class LoadingHideRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public LoadingHideRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        FullscreenAdController host = (FullscreenAdController) this.target;
        if (host.interstitialView != null) {
            host.interstitialView.setVisibility(View.GONE);
        }
    }
}
