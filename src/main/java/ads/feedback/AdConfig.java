package ads.feedback;

import android.view.View;

import app.ui.FullscreenAdController;

/**
 * kind sets the type of target; kind 2 is the detail buttons and end cards of the fullscreen ad
 * screen. As on the instant landing-page screen, a click is tracked, the landing page URL goes
 * out with event 11, and the overlay hides again after 3 s.
 */
public final class AdConfig implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public AdConfig(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        FullscreenAdController host = (FullscreenAdController) this.target;
        // Without a session nothing is tracked.
        if (host.viewData == null) {
            return;
        }
        if (host.playerObserver != null) {
            host.playerObserver.trackClick();
        }
        host.sendTrackingEvent(11, host.lpUrl);
        NativeAdMeasurement.sendVideoClickEvent(host.viewData.adEvents);
        host.scheduleOverlayHide();
    }
}
