/*
 * Restarts the video through rewindPlayback, hides menuLayer, and records a "replay" event when a
 * playbackTracker exists. menuLayer must be non-null for the tap to complete.
 */
package app.ui;

import android.view.View;

public final class ReplayClickListener implements View.OnClickListener {
    public final InstantLpController controller;

    public ReplayClickListener(InstantLpController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        this.controller.rewindPlayback();
        this.controller.menuLayer.setVisibility(8);
        if (this.controller.playbackTracker != null) {
            this.controller.playbackTracker.trackEvent("replay", null);
        }
    }
}
