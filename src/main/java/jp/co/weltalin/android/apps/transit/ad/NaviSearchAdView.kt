/*
 * Shows one navigation-search ad slot that switches between a loading indicator, a standard ad, a
 * large ad and an inline video ad. setVisibility shows the section for each ViewState. Video ads
 * arrive from a VideoAdStore flow collected in the constructor and are bound by bindAdView.
 * resetAd uses listener and adData to stop tracking, release video resources and notify the
 * listener.
 */
package jp.co.weltalin.android.apps.transit.ad

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import jp.co.weltalin.android.ads.YJIIconInlineView
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import databinding.AdInfeedVideoBinding
import databinding.AdViewBinding
import event.MarginChangedEvent
import click.AdRootClickHandler
import player.PlayerView2
import eventbus.EventBusHolder
import adclick.AdClickHandler
import adclick.AdInfoClickHandler
import adlog.AdTracker
import addata.AdData

class NaviSearchAdView : FrameLayout {

    interface OnAdUpdateListener {
        fun onAdUpdated(adData: AdData, callback: com.squareup.picasso.e)
    }

    /**
     * Each state makes exactly one section visible in setVisibility, except AdView, which shows
     * both the YDN layout and the YDN ad view.
     */
    enum class ViewState {
        Loading,
        AdView,
        AdViewLarge,
        Video,
    }

    /**
     * Both fields are lateinit. resetAd checks isInitialized before using them, but bindAdView
     * reads them directly, so they must be set before a video is bound.
     */
    lateinit var listener: AdListener
    lateinit var adData: AdData
    /**
     * Keyed store whose state flow sends Loaded and Hidden video states to the constructor's
     * collector; resetAd releases it for video ads.
     */
    private val videoAdStore = VideoAdStore(context, "navi_search_ad_video_key")

    private lateinit var binding: AdViewBinding

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // In the layout editor only the plain layout is inflated, so binding is never assigned and
        // no flow is collected.
        if (isInEditMode) {
            View.inflate(context, R.layout.view_navi_search_ad, this)
        } else {
            binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.view_navi_search_ad,
                this,
                true
            )
            val scope = CoroutineScope(Dispatchers.IO)
            // Because flowOn comes after onEach, the null filter and the onEach block run on the
            // main dispatcher even though collection is launched in an IO scope. Loaded binds the
            // player, Hidden hides the whole view, and other states are ignored.
            videoAdStore.state.filterNotNull().onEach {
                if (it is VideoAdStore.Loaded) {
                    bindAdView(this, it.playerView, it.adData)
                } else if (it is VideoAdStore.Hidden) {
                    hideAd()
                }
            }.flowOn(Dispatchers.Main).launchIn(scope)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with unregister in onDetachedFromWindow, so margin events only reach an attached
        // view.
        EventBusHolder.getInstance().register(this, false)
    }

    override fun onDetachedFromWindow() {
        EventBusHolder.getInstance().unregister(this)
        super.onDetachedFromWindow()
    }

    /**
     * Sets only the top margin of the ad container, choosing the dimension by whether a promo
     * banner is present, then requests layout. It does nothing if the layout params are not margin
     * params.
     */
    fun onEventMainThread(event: MarginChangedEvent) {
        (binding.adContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            if (event.hasPromoBanner) {
                setMargins(
                    0,
                    context.resources.getDimensionPixelSize(R.dimen.navi_search_native_ad_margin_top_with_promo_banner),
                    0,
                    0
                )
            } else {
                setMargins(
                    0,
                    context.resources.getDimensionPixelSize(R.dimen.navi_search_native_ad_margin_top_without_promo_banner),
                    0,
                    0
                )
            }
            binding.adContainer.requestLayout()
        }
    }

    /**
     * First makes the root visible again, undoing hideAd, then shows only the sections for the
     * given state. For example, Video hides the loading view, both YDN views and the large layout.
     */
    private fun setVisibility(state: ViewState) {
        binding.root.visibility = View.VISIBLE
        binding.loadingView.visibility = if (state == ViewState.Loading) View.VISIBLE else View.GONE
        binding.ydnAdLayout.visibility = if (state == ViewState.AdView) View.VISIBLE else View.GONE
        binding.ydnAd.visibility = if (state == ViewState.AdView) View.VISIBLE else View.GONE
        binding.adLayoutForLarge.visibility = if (state == ViewState.AdViewLarge) View.VISIBLE else View.GONE
        binding.adVideo.visibility = if (state == ViewState.Video) View.VISIBLE else View.GONE
    }

    /**
     * Stops tracking the current ad, and for a Video ad also removes the player and releases the
     * store.
     */
    fun resetAd() {
        if (this::adData.isInitialized) {
            AdTracker.stopTracking(adData)
            if (getAdType(adData) == NaviSearchAdManager.AdType.Video) {
                binding.adVideo.removeAllViews()
                videoAdStore.release()
            }
        }

        if (this::listener.isInitialized) {
            listener.anyViewRenewedAd()
        }
        // The whole view is hidden only while the loading indicator is showing, as after
        // showLoading; a view that is showing an ad stays visible.
        if (binding.loadingView.visibility == View.VISIBLE) {
            hideAd()
        }
    }

    fun hideAd() {
        binding.root.visibility = GONE
    }

    fun showLoading() {
        setVisibility(ViewState.Loading)
    }

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * The first placement id gives Height100. The second gives Video for the infeed video
         * design code and Large otherwise, and any other id gives Large. The first AdDesign entry
         * with the same design code whose type is Image, Dynamic or the derived type wins. For
         * example, a Large derivation whose code matches an Image entry returns Image; with no
         * match, the derived type is returned.
         */
        fun getAdType(adData: AdData): NaviSearchAdManager.AdType? {
            val designCode = adData.designCode
            val placementId = adData.adUnitId
            val adType = when (placementId) {
                "YOUR_AD_UNIT_ID_1" -> NaviSearchAdManager.AdType.Height100
                "YOUR_AD_UNIT_ID_2" -> {
                    if (designCode == NaviSearchAdManager.AdDesign.YDN_INFEED_VIDEO_001.designCode) {
                        NaviSearchAdManager.AdType.Video
                    } else {
                        NaviSearchAdManager.AdType.Large
                    }
                }
                else -> NaviSearchAdManager.AdType.Large
            }
            return NaviSearchAdManager.AdDesign.values().find {
                it.designCode == designCode && (it.type == NaviSearchAdManager.AdType.Image || it.type == NaviSearchAdManager.AdType.Dynamic || it.type == adType)
            }?.type ?: adType
        }

        /**
         * Replaces the video container's content with the player plus an inflated overlay with
         * title, button, description and info icon.
         */
        private fun bindAdView(view: NaviSearchAdView, playerView: PlayerView2, adData: AdData) {
            view.binding.adVideo.apply {
                removeAllViews()
                addView(
                    playerView.apply {
                        setOnPlayerViewListener(NoticeClickListener(AdPlayerCallback(view, adData), view.videoAdStore))
                    }
                )
                val videoViewBinding = DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(view.context),
                    R.layout.bottom_ad_infeed_video_view,
                    null,
                    false
                ) as? AdInfeedVideoBinding
                videoViewBinding?.apply {
                    root.setOnClickListener(AdRootClickHandler(1, view, adData))
                    adTitle.text = adData.title
                    adButton.text = adData.buttonText
                    adButton.setOnClickListener(AdClickHandler(view, adButton, adData))
                    adDescription.text = adData.description
                    YJIIconInlineView.c(adInformation, view.adData.infoIconType, view.adData.infoIconText, view.adData.infoIconUrl, YJLoginUtil.isLoggedIn(), false, AdInfoClickHandler(view))
                    adInformation.a(adLayout)
                }
                addView(videoViewBinding?.root, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }

            (view.context as? Activity)?.let {
                // The ad is shown only if the hosting activity has window focus; otherwise the
                // view is reset. Nothing happens if the context is not an Activity.
                if (it.hasWindowFocus()) {
                    view.listener.anyAdLoaded(NaviSearchAdManager.AdType.Video)
                    view.setVisibility(ViewState.Video)
                    AdTracker.startTracking(view, view.adData)

                    // Posted, so the visibility updater is registered and first invoked in a later
                    // main-thread message, after the views added above.
                    view.post {
                        view.binding.adVideo.apply {
                            registerVisibilityUpdater(VisibilityUpdater(this, view.videoAdStore))
                            onVisibilityUpdated?.invoke()
                        }
                    }
                } else {
                    view.resetAd()
                }
            }
        }

        fun setViewState(view: NaviSearchAdView, state: ViewState) {
            view.setVisibility(state)
        }
    }
}
