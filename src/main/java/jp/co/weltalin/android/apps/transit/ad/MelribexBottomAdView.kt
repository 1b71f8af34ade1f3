package jp.co.weltalin.android.apps.transit.ad

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import jp.co.weltalin.android.apps.transit.R

/**
 * The ad slot at the bottom of the melribex screen: a frame for image ads and a larger one for
 * in-feed and text ads, one of which shows at a time.
 */
class MelribexBottomAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    enum class ViewType {
        AdView, AdViewLarge
    }

    class Binding(private val root: View) : ViewBinding {
        val adFrame: FrameLayout = root.findViewById(R.id.ad_frame)
        val largeAdFrame: FrameLayout = root.findViewById(R.id.large_ad_frame)

        override fun getRoot(): View = root
    }

    /** Whether the shown ad is replaced by a new one from time to time; a screen turns it off. */
    class AdController {
        var isRefreshEnabled = true
    }

    @JvmField val adController = AdController()

    val binding = Binding(LayoutInflater.from(context).inflate(R.layout.view_melribex_bottom_ad, this, true))

    /** Shows the frame of the given type and hides the other. */
    fun updateVisibility(type: ViewType) {
        binding.adFrame.visibility = if (type == ViewType.AdView) View.VISIBLE else View.GONE
        binding.largeAdFrame.visibility = if (type == ViewType.AdViewLarge) View.VISIBLE else View.GONE
    }
}
