/*
 * A frame layout that inflates the top ad layout and switches it between loading, error and ad
 * states. Its callback receives views from the ad library: a bound AdView is added to adLayout and
 * shown, opening an ad clears those views, a failure opens the given string in a web view
 * activity, and dismissal ends measurement for adData. adData is lateinit, so it must be assigned
 * before a dismissal reaches the callback.
 */
package jp.co.weltalin.android.apps.transit.ad

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import app.databinding.YdnAdBaseBinding
import ads.feedback.AdView
import feedback.FeedbackCallback
import ads.feedback.NativeAdMeasurement
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.activity.navi.WebViewActivity
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import ads.model.NativeAdData
import app.function.SequenceUtils

class NaviSearchTopAdView @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet?,
    defStyle: Int = 0,
) : FrameLayout(context, attributes, defStyle) {
    /**
     * Inflated with attachToRoot set to true, so the layout's views become children of this frame
     * layout.
     */
    internal val binding: YdnAdBaseBinding =
        DataBindingUtil.inflate(
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
            R.layout.view_navi_search_top_ad,
            this,
            true,
        )

    internal val callback: FeedbackCallback = NaviSearchTopAdCallback(this, context)

    object NaviSearchTopNativeAdFilter: (View) -> Boolean {
        override fun invoke(view: View): Boolean {
            return view is AdView
        }
    }

    lateinit var adData: NativeAdData

    enum class ViewType {
        Loading,
        Error,
        AdView,
    }

    /**
     * Shows exactly one of the three child views for the given type, and the root is always made
     * visible.
     */
    internal fun setVisibility(viewType: ViewType) {
        binding.root.visibility = View.VISIBLE
        binding.loadingView.visibility =
            if (viewType == ViewType.Loading) View.VISIBLE else View.GONE
        binding.ydnAd.visibility = if (viewType == ViewType.AdView) View.VISIBLE else View.GONE
        binding.errorView.visibility = if (viewType == ViewType.Error) View.VISIBLE else View.GONE
    }

    /**
     * Removes only AdView children; any other children of adLayout stay.
     */
    fun removeAdViews() {
        val adLayout = binding.adLayout
        SequenceUtils.filter(adLayout.children, NaviSearchTopNativeAdFilter).forEach { adView: View ->
            adLayout.removeView(adView)
        }
    }

    /**
     * Error and loading set the same base background, and the ad state leaves the background
     * unchanged.
     */
    fun showError() {
        setVisibility(ViewType.Error)
        binding.root.setBackgroundColor(ResourceTimeUtils.getColor2(R.color.bg_home_base))
    }

    fun showLoading() {
        setVisibility(ViewType.Loading)
        binding.root.setBackgroundColor(ResourceTimeUtils.getColor2(R.color.bg_home_base))
    }

    private class NaviSearchTopAdCallback(private val view: NaviSearchTopAdView, private val context: Context): FeedbackCallback {
        override fun onBound(adView: AdView) {
            view.let {
                it.binding.adLayout.addView(adView)
                adView.show()
            }
        }
        override fun onOpened() {
            view.removeAdViews()
        }
        /**
         * The failure string is passed as the intent's first argument and opened from the context
         * given to the callback.
         */
        override fun onFailed(s: String?) {
            val context = context
            context.startActivity(
                WebViewActivity.WebViewIntentBuilder.createIntent(
                    context, s, null, false
                )
            )
        }
        override fun onDismissed() {
            NativeAdMeasurement.finishMeasurement(view.adData)
        }
    }
}
