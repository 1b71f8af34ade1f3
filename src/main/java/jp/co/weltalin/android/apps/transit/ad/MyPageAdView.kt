/*
 * Hosts an ad slot that hands its AdData to AdTracker to be loaded, shown, bound, paused and
 * resumed, and switches its children between a loading view, a native ad and an error view. Every
 * tracker call runs only while adItem is non-null, so once destroy clears it those calls do
 * nothing. setVisibility makes the root visible and shows only the child for the chosen state.
 * hide collapses the view itself instead.
 */
package jp.co.weltalin.android.apps.transit.ad

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import admodel.AdData
import ads.AdTracker
import jp.co.weltalin.android.apps.transit.R
import bindings.MyPageAdBinding

class MyPageAdView : FrameLayout {

    enum class DisplayState {
        Loading, AdViewNative, Error
    }

    var adItem: AdData? = null

    lateinit var binding: MyPageAdBinding

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        if (isInEditMode) {
            inflate(context, R.layout.view_my_page_ad, this)
        } else {
            val layoutInflater = LayoutInflater.from(context)
            binding = DataBindingUtil.inflate(layoutInflater, R.layout.view_my_page_ad, this, true)
        }
    }

    fun loadAd() {
        // The let block skips the tracker call when adItem is null; the four methods below follow
        // the same rule.
        adItem?.let { AdTracker.load(it) }
    }

    fun showAd() {
        adItem?.let { AdTracker.show(context, it) }
    }

    fun bindAd() {
        adItem?.let { AdTracker.bind(this, it) }
    }

    fun pause() {
        adItem?.let { AdTracker.pause(it) }
    }

    fun resume() {
        adItem?.let { AdTracker.resume(it) }
    }

    /** Loads and binds the held ad again. */
    fun reload() {
        // Load is called before bind; when adItem is null both calls return without any action.
        loadAd()
        bindAd()
    }

    fun hide() {
        // This hides the FrameLayout itself, not binding.root, so a later showLoading or showError
        // makes the root visible but the view stays GONE.
        visibility = GONE
    }

    /** Drops the held ad; the view shows none from then on. */
    fun destroy() {
        adItem = null
    }

    fun showError() {
        setVisibility(DisplayState.Error)
    }

    fun showLoading() {
        setVisibility(DisplayState.Loading)
    }

    /**
     * For example, Error sets root and errorView to VISIBLE and sets loadingView and ydnAd to
     * GONE.
     */
    private fun setVisibility(state: DisplayState) {
        binding.root.visibility = VISIBLE
        binding.loadingView.visibility = if (state == DisplayState.Loading) VISIBLE else GONE
        binding.ydnAd.visibility = if (state == DisplayState.AdViewNative) VISIBLE else GONE
        binding.errorView.visibility = if (state == DisplayState.Error) VISIBLE else GONE
    }

    companion object {
        @JvmStatic
        fun showNativeAd(adView: MyPageAdView) {
            adView.setVisibility(DisplayState.AdViewNative)
        }
    }
}
