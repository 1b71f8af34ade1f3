package jp.co.weltalin.android.apps.transit.ad

import ad.inline.player.HeaderRunnable
import ad.inline.player.TaskRunnable
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.doOnLayout
import androidx.core.widget.NestedScrollView
import app.iccard.ui.AdViewHost
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The ad slot below the search result list. Its manager holds the ad state; a listener set on the
 * view hears each state the manager takes.
 */
class SearchResultListBottomAdView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface StateListener {
        fun onStateChanged(state: SearchResultListBottomAdManager.AdState)
    }

    val adManager = SearchResultListBottomAdManager(context)

    /** The frame the bottom ad is laid out in. */
    var adLayout: FrameLayout? = null

    var isSyrorexSetting = false

    private val scope = MainScope()
    private var stateJob: Job? = null
    private var videoJob: Job? = null

    /** Plays the slot's video ad (the ydn_infeedvideo_001 design). */
    val adController by lazy { VideoAdController(context, "search_result_list_bottom_ad_video_key") }

    /** Passes each state of the manager, the current one first, to [listener]. */
    fun setViewListener(listener: StateListener) {
        stateJob?.cancel()
        stateJob = scope.launch {
            adManager.state.collect {
                showState(it)
                listener.onStateChanged(it)
            }
        }
    }

    /** Takes the received ad once the request is answered, and lays a loaded ad's view into the slot. */
    private fun showState(state: SearchResultListBottomAdManager.AdState) {
        if (state is SearchResultListBottomAdManager.RequestingState) {
            adManager.refreshAdState()
        } else if (state is SearchResultListBottomAdManager.LoadedAdState &&
            state.adType == SearchResultListBottomAdManager.AdType.YdnInFeed002
        ) {
            val adView = YdnInfeed002FullWidthImageView(context)
            removeAllViews()
            addView(adView)
            visibility = VISIBLE
            adView.loadAd(state.ad, null, AdViewHost(this, state.ad))
        } else if (state is SearchResultListBottomAdManager.LoadedAdState &&
            state.adType == SearchResultListBottomAdManager.AdType.YdnInFeedVideo001
        ) {
            videoJob?.cancel()
            videoJob = scope.launch {
                adController.state.collect {
                    val playerView = (it as? VideoAdController.LoadedState)?.playerView ?: return@collect
                    removeAllViews()
                    addView(playerView)
                    visibility = VISIBLE
                    adController.setPlayerViewListener(playerView, SearchResultListBottomAdClickListener(this@SearchResultListBottomAdView, state.ad))
                    // The player counts as on screen only once it is laid out.
                    playerView.doOnLayout { post(TaskRunnable(adController, 3)) }
                }
            }
            adController.load(state.ad)
        }
    }

    /** Shows the slot under the scroll view's content once an ad has been shown there; each scroll posts a check of its player (HeaderRunnable kind 3). */
    fun attachScrollView(scrollView: NestedScrollView, isAdShown: Boolean) {
        visibility = if (isAdShown) VISIBLE else GONE
        scrollView.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, _, _, _ -> post(HeaderRunnable(this, 3)) })
    }

    /** attachScrollView under the name SearchResultScrollListener calls. */
    fun setupScroll(scrollView: NestedScrollView, isAdShown: Boolean) = attachScrollView(scrollView, isAdShown)

    /** Removes the ads and puts the manager back to its empty state. */
    fun clear() {
        videoJob?.cancel()
        removeAllViews()
        adManager.state.value = SearchResultListBottomAdManager.EmptyState
    }
}
