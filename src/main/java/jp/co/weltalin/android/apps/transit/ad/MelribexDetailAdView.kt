/*
 * Hosts an ad slot that switches between a loading indicator, a native ad and a banner layout. The
 * constructor inflates the layout through data binding, or inflates it plainly in edit mode.
 * setVisibility then makes the root visible and shows only the children that match the chosen
 * DisplayState, hiding the rest. Callers reach these states through showLoading, showBanner and
 * the static showNativeAd, while hideAd collapses the whole root.
 */
package jp.co.weltalin.android.apps.transit.ad

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import admodel.AdData
import ads.model.NativeAdData
import jp.co.weltalin.android.apps.transit.R
import bindings.DiainfoDetailAdBinding

class MelribexDetailAdView : FrameLayout {

    var adItem: AdData? = null

    /** The native ad shown in the slot, set once its image has loaded. */
    var adData: NativeAdData? = null

    /**
     * AdViewNative shows two children, ydnAdLayout and ydnAd; each other state shows a single
     * child.
     */
    enum class DisplayState {
        Loading, AdViewNative, AdViewBanner
    }

    lateinit var binding: DiainfoDetailAdBinding

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        if (isInEditMode) {
            inflate(context, R.layout.view_melribex_detail_ad, this)
        } else {
            val layoutInflater = LayoutInflater.from(context)
            // Passing true attaches the inflated layout as a child of this FrameLayout, and
            // binding is assigned only on this path.
            binding = DataBindingUtil.inflate(layoutInflater, R.layout.view_melribex_detail_ad, this, true)
        }
    }

    /**
     * Callers get this container so they can place a banner in it; setVisibility shows it only in
     * the AdViewBanner state.
     */
    val adViewBannerLayout: RelativeLayout get() = binding.adViewBannerLayout

    fun hideAd() {
        binding.root.visibility = GONE
    }

    fun showBanner() {
        setVisibility(DisplayState.AdViewBanner)
    }

    fun showLoading() {
        setVisibility(DisplayState.Loading)
    }

    /**
     * For example, Loading makes root and loadingView VISIBLE and sets ydnAdLayout, ydnAd and
     * adViewBannerLayout to GONE.
     */
    private fun setVisibility(state: DisplayState) {
        binding.root.visibility = VISIBLE
        binding.loadingView.visibility = if (state == DisplayState.Loading) VISIBLE else GONE
        binding.ydnAdLayout.visibility = if (state == DisplayState.AdViewNative) VISIBLE else GONE
        binding.ydnAd.visibility = if (state == DisplayState.AdViewNative) VISIBLE else GONE
        binding.adViewBannerLayout.visibility = if (state == DisplayState.AdViewBanner) VISIBLE else GONE
    }

    companion object {
        @JvmStatic
        fun showNativeAd(adView: MelribexDetailAdView) {
            adView.setVisibility(DisplayState.AdViewNative)
        }
    }
}
