package ads.signals;

import android.view.View;

import app.ui.InstantLpController;

/**
 * Main-thread task chosen by kind. Kind 2: the instant landing-page ad screen at the end of
 * playback shows its controls and lays out the end state for the current orientation.
 */
public final class PlaybackEndLayoutTask implements Runnable {
    public final int kind;
    public final Object target;

    public PlaybackEndLayoutTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        InstantLpController controller = (InstantLpController) this.target;
        if (controller.activity == null) {
            return;
        }
        if (controller.menuLayer != null) {
            controller.menuLayer.clearAnimation();
            controller.menuLayer.setVisibility(View.VISIBLE);
        }
        controller.applyOrientationLayout(controller.activity.getResources().getConfiguration());
    }
}
