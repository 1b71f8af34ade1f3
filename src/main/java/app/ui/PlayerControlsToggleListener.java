/*
 * Click listener that toggles the player's overlay controls. A visible overlay fades out;
 * otherwise the overlay is shown, the skip view is hidden and an automatic hide is scheduled.
 */
package app.ui;

import android.view.View;

public final class PlayerControlsToggleListener implements View.OnClickListener {
    public final InstantLpVideoAd playerScreen;

    public PlayerControlsToggleListener(InstantLpVideoAd controller) { this.playerScreen = controller; }

    @Override
    public final void onClick(View view) {
        InstantLpVideoAd controller = playerScreen;
        // Zero equals View.VISIBLE, so INVISIBLE or GONE takes the show path below.
        if (controller.overlayLayout.getVisibility() == 0) {
            controller.fadeOutMenuBar();
            return;
        }
        View overlayLayout = controller.overlayLayout;
        if (overlayLayout != null) {
            overlayLayout.setVisibility(View.VISIBLE);
        }
        View skipView = controller.skipView;
        if (skipView != null) {
            skipView.setVisibility(View.GONE);
        }
        controller.scheduleAutoHide();
    }
}
