/*
 * Flips the mute state on each tap. A muted button leads to restoreAudio(true) and
 * VideoAdManager.setEnabled(false); otherwise pausePlayer(true) and setEnabled(true) are called.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;

import ads.player.VideoAdManager;
import app.ads3.AdEventDispatcher;

public final class MuteClickListener2 implements View.OnClickListener {
    public final InstantLpController controller;

    public MuteClickListener2(InstantLpController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        if (this.controller.muteButton.getIsMute()) {
            this.controller.restoreAudio(true);
            VideoAdManager.setEnabled(false);
        } else {
            this.controller.pausePlayer(true);
            VideoAdManager.setEnabled(true);
        }
        // The flag is read back after it is set. Event 13 is sent only when the context, a
        // non-empty managementId, viewData and its eventSink are all present; otherwise the change
        // happens without an event.
        boolean isEnabled = VideoAdManager.isEnabled();
        if (this.controller.context != null && !TextUtils.isEmpty(this.controller.managementId) && this.controller.viewData != null) {
            AdEventDispatcher eventSink = this.controller.viewData.eventSink;
            if (eventSink != null) {
                eventSink.dispatch(this.controller.context, 13, null, isEnabled, null);
            }
        }
    }
}
