package androidx.lifecycle.viewmodel.compose;

import android.view.View;

import ad.inline.player.InlineAdView;
import app.ui.FullscreenAdController;
import app.url.ScheduledRunner;

/**
 * Task chosen by kind. Kind 4: an inline video ad that failed hides its controls. Kind 5: the
 * fullscreen ad screen retries starting its position updates.
 */
public final class e implements Runnable, ScheduledRunner.Task {
    public final int kind;
    public final Object target;

    public e(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (this.kind == 4) {
            InlineAdView view = (InlineAdView) this.target;
            if (view.expandButton != null) {
                view.expandButton.setVisibility(View.GONE);
            }
            if (view.playPauseView != null) {
                view.playPauseView.setVisibility(View.GONE);
            }
            return;
        }
        ((FullscreenAdController) this.target).scheduleFullscreenPositionUpdate();
    }
}
