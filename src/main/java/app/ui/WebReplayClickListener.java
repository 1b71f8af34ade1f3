/*
 * Restarts playback with rewindPlayback, hides overlayLayout, and logs a "replay" event through
 * positionObserver when one is set. overlayLayout must be non-null for the tap to complete.
 */
package app.ui;

import android.view.View;

public final class WebReplayClickListener implements View.OnClickListener {
    public final InstantLpVideoAd webAdController;

    public WebReplayClickListener(InstantLpVideoAd instantLpVideoAd) {
        this.webAdController = instantLpVideoAd;
    }

    @Override
    public final void onClick(View view) {
        this.webAdController.rewindPlayback();
        this.webAdController.overlayLayout.setVisibility(8);
        if (this.webAdController.positionObserver != null) {
            this.webAdController.positionObserver.trackEvent("replay", null);
        }
    }
}
