/*
 * Toggles playback from the play button's state with pausePlayback or startPlayback, and ignores
 * taps entirely while the controller is paused.
 */
package app.ui;

import android.view.View;

public final class WebPlayPauseClickListener implements View.OnClickListener {
    public final InstantLpVideoAd webAdController;

    public WebPlayPauseClickListener(InstantLpVideoAd instantLpVideoAd) {
        this.webAdController = instantLpVideoAd;
    }

    @Override
    public final void onClick(View view) {
        // viewData.isHidden records the choice, true after pausing and false after starting, and
        // scheduleAutoHide is called after every tap that gets past this check.
        if (!this.webAdController.paused) {
            if (this.webAdController.playButton.getIsPlaying()) {
                this.webAdController.pausePlayback(true);
                if (this.webAdController.viewData != null) {
                    this.webAdController.viewData.isHidden = true;
                }
            } else {
                this.webAdController.startPlayback(true);
                if (this.webAdController.viewData != null) {
                    this.webAdController.viewData.isHidden = false;
                }
            }
            this.webAdController.scheduleAutoHide();
        }
    }
}
