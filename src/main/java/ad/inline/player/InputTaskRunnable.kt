/*
 * Runs one of two start-up sequences on a pair of untyped collaborators chosen by an integer code.
 * Code 0 completes a video ad view's missing header and footer controls and resolves its detail
 * label. It then hands off to the view's overlay, prepare and dialog steps before starting
 * playback with a listener tied to the attacher. Any other code waits on an input activity's
 * resume latch, then starts a location client and keeps its subscription in the fragment's
 * registry.
 */
package ad.inline.player

import android.text.TextUtils
import android.view.View
import ads.player.AdViewAttacher
import ads.vast.VastUtils
import app.fullscreen.ReplayDetailView
import app.fullscreen.ReplayView2
import app.navi.support.TransitLocationClient
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.activity.InputActivity
import jp.co.weltalin.android.apps.transit.ui.fragment.input.LocationInputFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.input.LocationResultListener
import jp.co.weltalin.android.apps.transit.ui.fragment.input.LocationSubscriber

/**
 * Input-pipeline task runnable dispatched by [kind]:
 * 0 -> VideoAdView post-prepare bring-up (controls, overlay wiring, start-playback);
 * else -> LocationInputFragment location start (await resumeLatch, start location client, subscribe-and-register).
 */
class InputTaskRunnable(
    private val kind: Int,
    private val first: Any,
    private val second: Any,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val view = first as VideoAdView

                // Views are created only when absent, so a rerun reuses them, and the setup calls
                // below are skipped once the views already have children.
                if (view.footerView == null) {
                    view.footerView = ReplayDetailView(view.context)
                }
                if (view.headerView == null) {
                    view.headerView = ReplayView2(view.context)
                }

                // The label comes from the video source and falls back to the player_show_detail
                // string resource when it is null or empty.
                view.trackingUrl = VastUtils.getButtonText(view.videoSource)
                if (TextUtils.isEmpty(view.trackingUrl)) {
                    view.trackingUrl = view.resources.getText(R.string.player_show_detail).toString()
                }

                if (view.footerView!!.getChildCount() == 0) {
                    view.footerView!!.setup(ControlClickListener(view, 0), view.trackingUrl)
                }
                if (view.headerView!!.getChildCount() == 0) {
                    view.headerView!!.setup(view.parentView)
                }

                if (view.thumbnailView != null && view.viewData != null) {
                    view.runOnUiThread(androidx.window.embedding.e(view))
                    view.thumbnailView!!.initThumbnail(view.viewData)
                }

                if (view.durationText != null) {
                    // Duration text is refreshed when there is no player yet or the player reports
                    // a positive duration. A player whose duration is 0 or less leaves it
                    // untouched.
                    if (view.mediaPlayer == null || view.getDuration() > 0) {
                        view.runOnUiThread(androidx.compose.ui.graphics.colorspace.e(view))
                    }
                }

                view.setupOverlay()
                view.onPrepared()
                view.showAdDialog()
                // directLpView is hidden for every ad type except 5, and type 5 leaves its
                // visibility as it was.
                if (view.adType != 5) {
                    val imageButton = view.directLpView
                    if (imageButton != null) {
                        imageButton.setVisibility(View.GONE)
                    }
                }
                val startPlaybackListener = PlayerPrepareListener(view, second as AdViewAttacher)
                view.startPlayback(false, startPlaybackListener)
                return
            }
            else -> {
                // Any exception from the wait, such as an interrupt, is swallowed, and location
                // start-up proceeds anyway.
                try {
                    InputActivity.resumeLatch.await()
                } catch (e: Exception) {
                    // ignored
                }

                val fragment = first as LocationInputFragment
                // The client is built and started before subscribing, and the subscription joins
                // eventRegistry alongside the fragment's other subscriptions.
                fragment.mLocationClient = TransitLocationClient(10000)
                fragment.mLocationClient!!.startUpdates()
                val subscription = fragment.mLocationClient!!.observeLastLocation()
                    .subscribe(LocationSubscriber(fragment, second as LocationResultListener))
                fragment.eventRegistry.add(subscription)
            }
        }
    }
}
