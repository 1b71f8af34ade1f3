/*
 * Click handler shared by the replay overlay and the landscape detail button. It ignores clicks
 * until the controller has viewData, then records the click on the tracker if one exists, sends
 * tracking event 11 with the LP URL, reports a video click for measurement and queues the
 * auto-dismiss task.
 */
package app.ui;

import android.view.View;

import ads.feedback.NativeAdMeasurement;

public final class DetailClickListener implements View.OnClickListener {
    public final InstantLpController controller;

    public DetailClickListener(final InstantLpController controller) {
        this.controller = controller;

        return;
    }

    @Override
    public final void onClick(final View view) {
        if (this.controller.viewData == null) {
            return;
        } else if (this.controller.playbackTracker != null) {
            this.controller.playbackTracker.trackClick();
        }

        this.controller.sendTrackingEvent(11, this.controller.lpUrl);

        NativeAdMeasurement.sendVideoClickEvent(this.controller.viewData.adEvents);

        this.controller.scheduleAutoDismiss();

        return;
    }
}
