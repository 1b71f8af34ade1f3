/*
 * Handles the Picasso image-load result for the Melribex bottom ad. A failure hides the whole
 * bound root. A success sizes or fills a frame according to adDesignCode, then switches the view
 * to the matching ViewType.
 */
package jp.co.weltalin.android.apps.transit.ad

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ad.size.ScreenWidthProvider.Companion.scaledWidth
import ads.model.NativeAdData
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.view.CustomConstraintLayout

class MelribexBottomAdImageCallback(val adDesignCode: YdaAdDesignCode, val ad: NativeAdData, val view: MelribexBottomAdView, val container: CustomConstraintLayout) : com.squareup.picasso.Callback {

    override fun onError(e: java.lang.Exception) {
        view.binding.root.visibility = View.GONE
    }

    override fun onSuccess() {
        when (adDesignCode) {
            YdaAdDesignCode.YdnImage001, YdaAdDesignCode.RandfImage001 -> {
                // If scaledWidth returns null, the method returns early and leaves layout and
                // visibility unchanged; otherwise the value becomes the frame's height in pixels.
                val width = ad.scaledWidth(view.context) ?: return
                view.binding.adFrame.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width)
                view.updateVisibility(MelribexBottomAdView.ViewType.AdView)
            }
            in YdaAdDesignCode.dynamic -> {
                view.binding.adFrame.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    view.context.resources.getDimensionPixelSize(R.dimen.native_ad_height_100)
                )
                view.updateVisibility(MelribexBottomAdView.ViewType.AdView)
            }
            YdaAdDesignCode.YdnInFeed001, YdaAdDesignCode.YdnInFeed002, YdaAdDesignCode.YdaText -> {
                view.binding.largeAdFrame.let {
                    // Clearing first leaves only one ad in the frame; addView throws if container
                    // is still attached to another parent.
                    it.removeAllViews()
                    it.addView(container)
                }
                view.updateVisibility(MelribexBottomAdView.ViewType.AdViewLarge)
            }
            else -> {}
        }
    }
}
