package app.ads.feedback;

import android.view.View;

import app.ui.FullscreenAdController;

/**
 * kind sets the type of target; kind 3 is a tap on the fullscreen ad screen, which shows the
 * hidden overlay (and hides it again after 3 s) or hides a shown one.
 */
public final class ScreenClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ScreenClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        FullscreenAdController host = (FullscreenAdController) this.target;
        if (host.overlayLayout == null) {
            return;
        }
        if (host.overlayLayout.getVisibility() == View.VISIBLE) {
            host.hideOverlay();
        } else {
            host.showOverlay();
            host.scheduleOverlayHide();
        }
    }
}
