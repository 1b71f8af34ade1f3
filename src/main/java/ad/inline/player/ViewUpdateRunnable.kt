/*
 * Runs one of five deferred view updates on an untyped target chosen by an integer code, casting
 * it only when run. The last branch lays out a fullscreen ad's end state. It picks the portrait or
 * landscape end card by the current orientation, hides the playback controls and detail buttons,
 * and keeps the video view visible. It then shows the overlay when present and finally calls
 * postInterstitialShow.
 */
package ad.inline.player

import android.content.res.Configuration
import android.view.View
import app.ui.FullscreenAdController
import com.google.firebase.installations.FirebaseInstallations
import ads.feedback.AdLoadListener
import ads.model.AdErrorInfo
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.TimeTableFragment

/**
 * View-update one-shot dispatched by [kind]:
 * 0 -> mediaPlayer?.updatePosition(); 1 -> ad-load listener onLoad(); 2 -> FirebaseInstallations id (its registration run);
 * 3 -> TimeTable pager setup + onPageBackPressed check;
 * else -> FullscreenAdController view visibility by orientation, then postInterstitialShow.
 *
 * The 2-arg constructor always runs the listener route (kind 1); [AdErrorInfo] is not used.
 */
class ViewUpdateRunnable(private val target: Any, private val kind: Int) : Runnable {

    constructor(target: AdLoadListener, @Suppress("UNUSED_PARAMETER") errorInfo: AdErrorInfo?) : this(target, 1)

    override fun run() {
        when (kind) {
            0 -> {
                val videoSource: VideoAdView = target as VideoAdView
                val playerController = videoSource.mediaPlayer
                // Nothing happens when no media player is attached.
                if (playerController != null) {
                    playerController.updatePosition()
                }
            }
            1 -> {
                val listener = target as AdLoadListener
                listener.onLoad()
            }
            2 -> (target as FirebaseInstallations).id
            3 -> {
                val fragment = target as TimeTableFragment
                val activeBinding = fragment.binding
                // The whole pager step is skipped while the fragment's binding is null.
                if (activeBinding != null) {
                    val aboutPager = activeBinding.tabViewPager
                    activeBinding.tabLayout.setupWithViewPager(aboutPager)
                    // hasPendingSyncResult latches. Once onPageBackPressed returns true for the
                    // current page, later runs skip the call, while a false result lets the next
                    // run ask again.
                    if (!fragment.hasPendingSyncResult) {
                        fragment.hasPendingSyncResult = fragment.onPageBackPressed(fragment.binding!!.tabViewPager.currentItem)
                    }
                }
            }
            else -> {
                val targetController = target as FullscreenAdController
                // Orientation is read from the activity's configuration at run time, so the card
                // chosen matches the orientation when this runs, not when it was posted.
                if (targetController.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // In landscape the portrait end card is hidden and the landscape one shown,
                    // and the else branch does the reverse. Null cards are skipped.
                    val endCardView = targetController.endCardView
                    if (endCardView != null) {
                        endCardView.setVisibility(View.GONE)
                    }
                    val liveCamTextList: View? = targetController.landscapeEndCardView
                    if (liveCamTextList != null) {
                        liveCamTextList.setVisibility(View.VISIBLE)
                    }
                } else {
                    val endCardView = targetController.endCardView
                    if (endCardView != null) {
                        endCardView.setVisibility(View.VISIBLE)
                    }
                    val liveCamTextList: View? = targetController.landscapeEndCardView
                    if (liveCamTextList != null) {
                        liveCamTextList.setVisibility(View.GONE)
                    }
                }
                // These controls are hidden in both orientations, and each is null-checked so a
                // layout lacking one still completes.
                if (targetController.playControl != null) {
                    targetController.playControl.setVisibility(View.GONE)
                }
                if (targetController.bottomBar != null) {
                    targetController.bottomBar.setVisibility(View.GONE)
                }
                if (targetController.detailButton != null) {
                    targetController.detailButton.setVisibility(View.GONE)
                }
                if (targetController.portraitDetailButton != null) {
                    targetController.portraitDetailButton.setVisibility(View.GONE)
                }
                if (targetController.videoView != null) {
                    targetController.videoView.setVisibility(View.VISIBLE)
                }
                // The overlay is shown only when overlayLayout exists. postInterstitialShow is
                // called in every case, after all visibility changes.
                if (targetController.overlayLayout != null) {
                    targetController.showOverlay()
                }
                targetController.postInterstitialShow()
            }
        }
    }
}
