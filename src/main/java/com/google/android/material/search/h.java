package com.google.android.material.search;

import android.view.View;

import app.ui.FullscreenAdController;

/**
 * Click listener chosen by kind. Kind 2: the fullscreen ad screen's close button closes the
 * screen.
 */
public final class h implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public h(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        FullscreenAdController host = (FullscreenAdController) this.target;
        if (host.activity != null && !host.activity.isFinishing()) {
            host.activity.finish();
        }
    }
}
