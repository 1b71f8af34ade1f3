package jp.co.weltalin.android.apps.transit.ui.fragment.melribex;

import android.view.View;

import app.ui.FullscreenAdController;

/**
 * kind sets the type of target; kind 4 is the fullscreen ad screen's end card, whose replay
 * button plays the video again from the start.
 */
public final class ReplayClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ReplayClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        ((FullscreenAdController) this.target).rewindToStart();
    }
}
