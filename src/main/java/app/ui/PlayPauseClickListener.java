/*
 * Toggles playback from the play button's current state. While the controller is paused, the tap
 * is ignored entirely, including the auto-dismiss scheduling.
 */
package app.ui;

import android.view.View;

public final class PlayPauseClickListener implements View.OnClickListener {
    public final InstantLpController controller;

    public PlayPauseClickListener(InstantLpController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        // viewData.isHidden records the choice, true after stopping and false after starting, and
        // scheduleAutoDismiss runs after either branch.
        if (!this.controller.paused) {
            if (this.controller.playButton.getIsPlaying()) {
                this.controller.stopPlayer(true);
                if (this.controller.viewData != null) {
                    this.controller.viewData.isHidden = true;
                }
            } else {
                this.controller.startPlayer(true);
                if (this.controller.viewData != null) {
                    this.controller.viewData.isHidden = false;
                }
            }
            this.controller.scheduleAutoDismiss();
        }
    }
}
