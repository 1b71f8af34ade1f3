/*
 * Click listener that toggles the web screen's menu layer. A visible layer fades out; otherwise
 * the layer is shown, the skip button is hidden and an automatic dismissal is scheduled.
 */
package app.ui;

import android.view.View;

public final class WebControlsClickListener implements View.OnClickListener {
    public final InstantLpController webScreen;

    public WebControlsClickListener(InstantLpController controller) { this.webScreen = controller; }

    @Override
    public final void onClick(View view) {
        InstantLpController controller = webScreen;
        // Zero equals View.VISIBLE, so INVISIBLE or GONE takes the show path below.
        if (controller.menuLayer.getVisibility() == 0) {
            controller.fadeOutMenu();
            return;
        }
        View menuLayer = controller.menuLayer;
        if (menuLayer != null) {
            menuLayer.setVisibility(View.VISIBLE);
        }
        View skipButton = controller.skipButton;
        if (skipButton != null) {
            skipButton.setVisibility(View.GONE);
        }
        controller.scheduleAutoDismiss();
    }
}
