/*
 * Requests a video ad for one placement through the PlayerManager singleton and publishes the
 * result as a VideoAdState in a state flow. load first clears this placement's registered player
 * views, then either publishes Unavailable at once or passes an AdRequest and an AdRequestHolder
 * to createAdView. showAd activates the player only while the state holds LoadedState.
 * PlayerEventListener links player callbacks back to the controller: onDisabled sets
 * isAdDismissed, which makes releasePlayers skip cleanup until the next load clears the flag.
 */
package jp.co.weltalin.android.apps.transit.ad

import ads.model.NativeAdData
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.text.TextUtils
import com.google.android.gms.internal.pal.r3_2
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.ymlv.PlayerManager
import jp.co.weltalin.android.ymlv.YMLVPlayerActivity
import jp.co.weltalin.android.ymlv.player.ad.YMLVVideoAdType
import kotlinx.coroutines.flow.MutableStateFlow
import listener.StyleListener
import playerdata.AdErrorInfo
import playerdata.AdEventData
import playerdata.AdRequest
import app.player2.BasePlayerView
import ads.player.VideoAdManager
import viewregistry.ViewRegistry

class VideoAdController(val context: Context, val placementId: String) {

    sealed class VideoAdState
    data object Unavailable : VideoAdState()
    class LoadedState(val playerView: BasePlayerView?, val data: NativeAdData) : VideoAdState()

    val ymlvManager: PlayerManager? = PlayerManager.getInstance()
    val mutableState = MutableStateFlow<VideoAdState?>(null)
    /**
     * Set by PlayerEventListener.onDisabled and cleared by load; while it is true, releasePlayers
     * returns without touching the registry.
     */
    var isAdDismissed = false

    /**
     * state is the same MutableStateFlow object, not a read-only view, so any holder of state can
     * also write to it.
     */
    val state = mutableState

    fun load(data: NativeAdData) {
        // Cleared before releasePlayers so that a dismissal of the previous ad does not stop this
        // cleanup.
        isAdDismissed = false

        releasePlayers()
        val videoId = data.adId
        // Either missing piece means no request can be built, so Unavailable is published instead
        // of leaving the previous state in place.
        if (videoId.isNullOrEmpty() || ymlvManager == null) {
            mutableState.value = Unavailable
            return
        }
        val request = AdRequest(0, videoId, placementId)
        request.requestTag = ""
        // Bundles this controller with the ad data and goes to createAdView together with the
        // request.
        val requestHolder = AdRequestHolder(this, data)
        val palEnabled = r3_2.b(context)
        val adType = YMLVVideoAdType.NORMAL

        ymlvManager.createAdView(request, context, requestHolder, palEnabled, adType)
    }

    /**
     * Returns Unit when the player was activated and null otherwise, so callers can use ?: for the
     * not-ready case. With withSafeArea true in a Transit context, the bottom menu height is the
     * inset; in any other context, or with false, it is 0.
     */
    fun showAd(withSafeArea: Boolean): Unit? {
        val state = state.value
        if (state is LoadedState && ymlvManager != null) {
            val safeArea = if (withSafeArea) (context as? Transit)?.getBottomMenuHeight() ?: 0 else 0
            val decorView = (context as? Activity)?.window?.decorView
            PlayerManager.activatePlayer(safeArea, decorView)
            return Unit
        }
        return null
    }

    /**
     * Runs under a lock on ViewRegistry, and keys are collected first and removed after the loop
     * so that registeredViews is not changed while its values are being iterated.
     */
    fun releasePlayers() {
        if (isAdDismissed || ymlvManager == null) return
        val placementId = placementId

        synchronized(ViewRegistry) {
            val keysToRemove = ArrayList<String?>()

            for (view in ViewRegistry.registeredViews.values) {
                if (view == null) {
                    continue
                }

                // Kind 1 views of this placement are reset before removal, kind 0 views are only removed
                val info = view.playerViewInfo
                // For kind 1 views of other placements, the else continue skips the kind 0 check
                // below.
                if (info.kind == 1) {
                    if (TextUtils.equals(placementId, info.placementId)) {
                        view.reset()
                        keysToRemove.add(ViewRegistry.keyOf(info))
                    } else continue
                }
                // Views of any other kind stay in the registry.
                if (info.kind == 0) {
                    if (TextUtils.equals(placementId, info.placementId)) {
                        keysToRemove.add(ViewRegistry.keyOf(info))
                    }
                }
            }

            for (key in keysToRemove) {
                ViewRegistry.registeredViews.remove(key)
            }
            keysToRemove.clear()

            // Called only after this placement's views have been removed from the registry.
            VideoAdManager.stopIfIdle(placementId)
        }
    }

    /**
     * Wraps the listener in a PlayerEventListener tied to this controller, so that onDisabled can
     * reach its context, manager and flag.
     */
    fun setPlayerViewListener(playerView: BasePlayerView, listener: AdActionListener) {
        playerView.setOnPlayerViewListener(PlayerEventListener(listener, this))
    }

    interface AdActionListener {
        fun onAdAction()
    }

    class AdRequestHolder(
        val loader: VideoAdController,
        val data: NativeAdData
    )

    /**
     * Every callback is empty except onDisabled, which opens the ad in full screen or in the
     * player activity, and onError, which forwards to the AdActionListener.
     */
    class PlayerEventListener(
        val listener: AdActionListener,
        val loader: VideoAdController
    ) : StyleListener {
        override fun onAdded(data: AdEventData) {
        }

        override fun onRemoved(data: AdEventData) {
        }

        override fun onUpdated(data: AdEventData) {
        }

        override fun onLoaded(data: AdEventData) {
        }

        override fun onStarted(data: AdEventData) {
        }

        override fun onStopped(data: AdEventData) {
        }

        override fun onChanged(data: AdEventData, error: AdErrorInfo) {
        }

        override fun onEnabled(data: AdEventData) {
        }

        override fun onDisabled(data: AdEventData) {
            // Without an Activity context nothing is launched and isAdDismissed is left unchanged.
            val activity = loader.context as? Activity ?: return
            loader.isAdDismissed = true

            val ymlvManager = loader.ymlvManager
            if (ymlvManager != null) {
                // actionType 0 opens the full-screen view with primary and secondary, and 1 starts
                // the player activity with the whole event; any other value does nothing. If no
                // activity is found, the exception is only printed.
                when (data.actionType) {
                    0 -> {
                        try {
                            VideoAdManager.showFullScreen(activity, data.primary, data.secondary)
                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                        }
                    }
                    1 -> {
                        try {
                            YMLVPlayerActivity.Launcher.start(activity, data)
                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                        }
                    }
                    else -> {}
                }
            }
        }

        override fun onRemovedAll(data: AdEventData) {
        }

        override fun onError(data: AdEventData, url: String) {
            // An error is reported to the listener as an ad action; with BottomAdActionListener,
            // that opens the ad's lpUrl.
            listener.onAdAction()
        }
    }
}
