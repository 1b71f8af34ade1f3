package app.ui;

import android.view.View;

public final class PlayerControlsToggleListener implements View.OnClickListener {
    public final InstantLpVideoAd playerScreen;

    public PlayerControlsToggleListener(InstantLpVideoAd controller) { this.playerScreen = controller; }

    @Override
    public final void onClick(View view) {
        InstantLpVideoAd controller = playerScreen;
        // Visibility 0 is View.VISIBLE, so a tap while the overlay is shown fades it out instead.
        if (controller.overlayLayout.getVisibility() == 0) {
            controller.fadeOutMenuBar();
            return;
        }
        // Showing the overlay hides the skip view and schedules the automatic hiding again.
        View view2 = controller.overlayLayout;
        if (view2 != null) {
            view2.setVisibility(View.VISIBLE);
        }
        View view3 = controller.skipView;
        if (view3 != null) {
            view3.setVisibility(View.GONE);
        }
        controller.scheduleAutoHide();
    }
}
