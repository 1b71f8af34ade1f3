/*
 * Same mute toggle as MuteClickListener2, but for InstantLpVideoAd. A muted button leads to
 * unmuteAndResume(true) and VideoAdManager.setEnabled(false); otherwise muteAndPause(true) and
 * setEnabled(true) are called.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;

import ads.player.VideoAdManager;
import app.ads3.AdEventDispatcher;

public final class WebMuteClickListener implements View.OnClickListener {
    public final InstantLpVideoAd webAdController;

    public WebMuteClickListener(InstantLpVideoAd instantLpVideoAd) {
        this.webAdController = instantLpVideoAd;
    }

    @Override
    public final void onClick(View view) {
        if (this.webAdController.muteView.getIsMute()) {
            this.webAdController.unmuteAndResume(true);
            VideoAdManager.setEnabled(false);
        } else {
            this.webAdController.muteAndPause(true);
            VideoAdManager.setEnabled(true);
        }
        // The stored flag is read back after the change. It is sent as event 13 only when the
        // context, a non-empty managementId, viewData and its eventSink are all available.
        boolean isEnabled = VideoAdManager.isEnabled();
        if (this.webAdController.context != null && !TextUtils.isEmpty(this.webAdController.managementId) && this.webAdController.viewData != null) {
            AdEventDispatcher eventSink = this.webAdController.viewData.eventSink;
            if (eventSink != null) {
                eventSink.dispatch(this.webAdController.context, 13, null, isEnabled, null);
            }
        }
    }
}
