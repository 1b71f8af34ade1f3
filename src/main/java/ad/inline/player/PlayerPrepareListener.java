/*
 * Receives the result of a video player's prepare step and passes it on to an ad attacher. On
 * failure, the controller builds an error with code 1101 from the message, and the error is
 * logged. The controller handles the error before the attacher receives it. On success, a task
 * built from the attacher is given to ServiceProvider.runOnMainThread.
 */
package ad.inline.player;

import ads.player.AdViewAttacher;

import com.google.android.gms.internal.ads.d43;
import com.google.android.gms.internal.ads.p0_2;

import app.provider.LogHelper;
import app.provider.ServiceProvider;

public final class PlayerPrepareListener implements VideoAdView.PlaybackCallback {
    public final AdViewAttacher callback;
    public final VideoAdView controller;

    public PlayerPrepareListener(VideoAdView controller, AdViewAttacher callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onFailure(String msg) {
        String message = androidx.browser.trusted.h.b("Failed setup player on prepare. Message=", msg);
        d43 error = controller.buildError(1101, message);
        LogHelper.logVideoError(error.toString());
        controller.handleError(error);
        callback.attachAd(error);
    }

    @Override
    public void onSuccess() {
        AdViewAttacher callback = this.callback;
        ServiceProvider.runOnMainThread(new p0_2(callback, 2));
    }
}
