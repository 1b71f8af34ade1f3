package ads.signals;

import app.ui.InstantLpController;

/**
 * Main-thread task chosen by kind. Kind 4: the instant landing-page ad screen, once playback
 * starts, lays out the playing state for the current orientation.
 */
public final class PlaybackStartLayoutTask implements Runnable {
    public final int kind;
    public final Object target;

    public PlaybackStartLayoutTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        InstantLpController controller = (InstantLpController) this.target;
        if (controller.activity == null) {
            return;
        }
        controller.applyOrientationLayout(controller.activity.getResources().getConfiguration());
    }
}
