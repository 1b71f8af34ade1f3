/*
 * Attaches the video lazily, once scrolling has settled.
 */
package app.ui;

import android.view.View;

import app.fullscreen.ScrollAwareView;

public final class VideoAttachmentListener implements ScrollAwareView.ScrollListener {
    public final InstantLpController controller;

    public VideoAttachmentListener(InstantLpController controller) {
        this.controller = controller;
    }

    @Override
    public final void onScrollStateChanged(View view, boolean stabilized) {
        // setupTextureView is retried on every stabilized scroll until it returns true. After
        // that, hasVideoBeenAttached stays true and no further attempt is made.
        if (stabilized && !this.controller.hasVideoBeenAttached) {
            this.controller.hasVideoBeenAttached = this.controller.setupTextureView();
        }
    }
}
