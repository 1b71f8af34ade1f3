/*
 * Coordinates the video ad players held in ViewRegistry. A lazily created singleton passes ad-view
 * loads to VideoAdLoader. The companion functions give the best-matching visible player a playback
 * state and prepare the rest, pause or hide the registered players of type 1, and switch one ad's
 * audio through its presenter. Every registry pass runs under a lock on ViewRegistry, and the
 * audio functions also lock VideoAdManager's class inside it.
 */
package jp.co.weltalin.android.ymlv

import android.content.Context
import android.text.TextUtils
import android.view.View

import app.playerdata.AdRequest
import app.url.ViewUtils
import jp.co.weltalin.android.apps.transit.ad.VideoAdController
import jp.co.weltalin.android.ymlv.player.ad.YMLVVideoAdType
import jp.co.weltalin.android.videoads.VideoAdLoader
import jp.co.weltalin.android.videoads.VideoAdType

import ads.player.VideoAdManager

import viewregistry.ViewRegistry

class PlayerManager private constructor() {

    /**
     * Asks the video ad service (its stand-in, VideoAdLoader) for the request's player view; the
     * holder's controller gets the loaded player or Unavailable.
     */
    fun createAdView(
        request: AdRequest,
        context: Context,
        holder: VideoAdController.AdRequestHolder,
        palEnabled: Boolean,
        adType: YMLVVideoAdType,
    ) {
        // The ad type is converted by constant name, so each YMLVVideoAdType constant needs a
        // VideoAdType constant of the same name for the lookup to succeed.
        VideoAdLoader.load(context, request, holder, VideoAdType.valueOf(adType.name))
    }

    companion object {
        private lateinit var instance: PlayerManager

        @JvmStatic
        @Synchronized
        fun getInstance(): PlayerManager {
            // The method-level lock makes the check and the assignment atomic, so concurrent first
            // calls create one instance.
            if (!::instance.isInitialized) {
                instance = PlayerManager()
            }
            return instance
        }

        @JvmStatic
        fun activatePlayer(state: Int, view: View?) {
            synchronized(ViewRegistry) {
                val players = ViewRegistry.getVisible()
                val adInfo = ViewRegistry.findBestMatch(players, state, view)

                // Identity comparison picks out just the matched entry. Every other visible player
                // is prepared, and when the match is not in the list, all of them are.
                for (info in players) {
                    if (adInfo === info) {
                        info.setPlaybackState(state)
                    } else {
                        info.prepare()
                    }
                }
            }
        }

        fun activatePlayerAfterReset(state: Int, view: View?) {
            synchronized(ViewRegistry) {
                val players = ViewRegistry.getVisible()
                val adInfo = ViewRegistry.findBestMatch(players, state, view)
                for (info in players) {
                    // Unlike activatePlayer, every visible player is resumed first, including the
                    // one that then receives the state.
                    info.resume()
                    if (adInfo === info) {
                        info.setPlaybackState(state)
                    } else {
                        info.prepare()
                    }
                }
            }
        }

        @JvmStatic
        fun pauseAllPlayers() {
            synchronized(ViewRegistry) {
                // Only non-null entries of player type 1 that are attached to a parent are
                // prepared. VideoAdManager.pauseAll then runs once, after the loop.
                for (info in ViewRegistry.mViews.values) {
                    if (info == null) {
                        continue
                    }
                    if (info.playerViewInfo.type != 1) {
                        continue
                    }
                    if (ViewUtils.hasParent(info)) {
                        info.prepare()
                    }
                }

                VideoAdManager.pauseAll()
            }
        }

        /**
         * Pauses or hides the registered players and destroys the remaining video ads
         */
        fun refreshPlayers() {
            synchronized(ViewRegistry) {
                for (view in ViewRegistry.mViews.values) {
                    if (view == null) continue

                    val info = view.playerViewInfo
                    if (info.type != 1) continue

                    // Worked cases: an attached view is paused and prepared. A detached view is
                    // hidden if it is not ready or its percent exceeds 100, so a detached, ready
                    // view at 100 is left untouched while one at 101 is hidden.
                    if (ViewUtils.hasParent(view)) {
                        view.pause()
                        view.prepare()
                    } else if (!view.isReady() || info.percent > 100) {
                        view.hide()
                    }
                }

                // Destroy all the video ads still left.
                VideoAdManager.destroyAll()
            }
        }

        fun muteAudio(adType: String?, adId: String?) {
            synchronized(ViewRegistry) {
                // Both audio functions nest the locks in the same order, ViewRegistry then
                // VideoAdManager's class, so they cannot deadlock against each other.
                synchronized(VideoAdManager::class.java) {
                    // A null or empty id or type returns at once, and returning inside
                    // synchronized still releases both locks.
                    if (TextUtils.isEmpty(adId) || TextUtils.isEmpty(adType)) {
                        return
                    }

                    val view = ViewUtils.findAdInfo(adType, adId)

                    if (view != null) {
                        val presenter = view.presenter
                        if (presenter != null) {
                            // Muting only clears the presenter's isEnabled flag, and a view
                            // without a presenter is left as is.
                            presenter.viewData.isEnabled = false
                        }
                    }
                }
            }
        }

        fun unmuteAudio(adType: String?, adId: String?) {
            synchronized(ViewRegistry) {
                synchronized(VideoAdManager::class.java) {
                    if (TextUtils.isEmpty(adId) || TextUtils.isEmpty(adType)) {
                        return
                    }

                    val view = ViewUtils.findAdInfo(adType, adId)

                    if (view != null) {
                        val presenter = view.presenter
                        if (presenter != null) {
                            // Unmuting sets the flag back and additionally restarts playback on
                            // the same presenter.
                            presenter.viewData.isEnabled = true
                            presenter.restartPlayback()
                        }
                    }
                }
            }
        }
    }
}
