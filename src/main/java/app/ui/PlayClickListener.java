/*
 * Handles taps on the detail buttons. With a session present it records the click on the tracker,
 * dispatches event 11 with the landing-page URL, reports the click for measurement and schedules
 * the controls to hide. Without a session the tap is ignored.
 */
package app.ui;

import android.view.View;

import ads.feedback.NativeAdMeasurement;
import ads.tracking.VideoTracker;

/**
 * 詳細ボタンがクリックされた際にクリックを計測・通知する
 */
public final class PlayClickListener implements View.OnClickListener {

	public final InstantLpVideoAd videoAd;

	public PlayClickListener(InstantLpVideoAd videoAd) {
		this.videoAd = videoAd;
	}

	@Override
	public final void onClick(final View v) {
		final InstantLpVideoAd videoAd = this.videoAd;
		if (videoAd.viewData == null) {
			return;
		}

		final VideoTracker observer = videoAd.positionObserver;
		if (observer != null) {
			observer.trackClick();
		}

		videoAd.sendEvent(11, videoAd.lpUrl);

		NativeAdMeasurement.sendVideoClickEvent(videoAd.viewData.adEvents);

		videoAd.scheduleAutoHide();
	}
}
