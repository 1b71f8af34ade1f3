/*
 * A frame layout for an ad slot that shows one of four states through the static applyState:
 * progress bar, reservation ad, native ad or placeholder text. A shared callback adds bound
 * AdViews to adLayout, clears them when an ad opens, opens a failure string in a web view and ends
 * measurement for adData on dismissal. destroyAds tears down what the view holds: the ad children,
 * measurement for both ad data fields, and the loader's listener and ad list.
 */
package jp.co.weltalin.android.apps.transit.ad

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import app.databinding.ReservationAdBaseBinding
import ads.feedback.AdLoader
import ads.feedback.AdView
import feedback.FeedbackCallback
import ads.feedback.NativeAdMeasurement
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.activity.navi.WebViewActivity
import jp.co.weltalin.android.apps.transit.ui.view.navi.list.RouteTitleView
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import ads.model.NativeAdData
import app.function.SequenceUtils

class RailAdView @JvmOverloads constructor(
    context: Context, attributes: AttributeSet?, defStyle: Int = 0
) :
    FrameLayout(context, attributes, defStyle) {

    var routeTitleView: RouteTitleView? = null

    object RailNativeAdFilter: (View) -> Boolean {
        override fun invoke(view: View): Boolean {
            return view is AdView
        }
    }

    lateinit var adData: NativeAdData
    var secondaryAdData: NativeAdData? = null
    var nativeAdClient: AdLoader? = null

    val binding: ReservationAdBaseBinding =
        DataBindingUtil.inflate(
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, R.layout.view_search_result_ad, this, true
        )

    internal val adCallback = object: FeedbackCallback {
        override fun onBound(adView: AdView) {
            binding.adLayout.addView(adView)
            adView.show()
        }

        override fun onOpened() {
            removeAdViews()
        }

        override fun onFailed(s: String?) {
            context.startActivity(
                WebViewActivity.WebViewIntentBuilder.createIntent(
                    context, s, null, false
                )
            )
        }

        override fun onDismissed() {
            NativeAdMeasurement.finishMeasurement(adData)
        }
    }

    /**
     * showLoading(false) falls through to the placeholder state rather than a prior state, because
     * the other flags default to false.
     */
    fun showLoading(show: Boolean) {
        applyState(this, visibleLoadingIndicator = show)
    }

    /**
     * Returns the view to the placeholder text on the base background.
     */
    fun resetState() {
        applyState(this)
    }

    fun destroyAds() {
        removeAdViews()

        // adData is lateinit, so this check avoids an exception when no ad was ever assigned.
        if (::adData.isInitialized) {
            NativeAdMeasurement.finishMeasurement(adData)
        }
        // Copied to a local so that the null check smart-casts even though the property is
        // mutable.
        val nativeAdClient = nativeAdClient
        if (nativeAdClient != null) {
            // Clearing the listener and then the ad list leaves the loader with no callback into
            // this view and no queued ads.
            nativeAdClient.adListener = null
            nativeAdClient.clearAdList()
        }
        val secondaryAdData = secondaryAdData
        if (secondaryAdData != null) {
            NativeAdMeasurement.finishMeasurement(secondaryAdData)
        }
    }

    fun removeAdViews() {
        val adLayout = binding.adLayout
        SequenceUtils.filter(adLayout.children, RailNativeAdFilter).forEach { adView: View ->
            adLayout.removeView(adView)
        }
    }

    companion object {

        /**
         * Flags are checked in priority order: loading beats the reservation ad, which beats the
         * native ad, and with no flag set the placeholder text shows. For example, applyState(v,
         * visibleReservationAd = true, visibleAd = true) shows only the reservation ad on the
         * surface color.
         */
        fun applyState(
            view: RailAdView,
            visibleLoadingIndicator: Boolean = false,
            visibleReservationAd: Boolean = false,
            visibleAd: Boolean = false,
        ) {
            val binding = view.binding
            // The root is made visible in every state, so any call also undoes an earlier hide of
            // the root.
            binding.root.visibility = View.VISIBLE
            val placeholderText = binding.labelText
            val ydnAdView = binding.ydnAdView
            val reservationAdView = binding.reservationAdView
            val progressBar = binding.progressBar
            if (visibleLoadingIndicator) {
                progressBar.visibility = View.VISIBLE
                reservationAdView.visibility = View.GONE
                ydnAdView.visibility = View.GONE
                placeholderText.visibility = View.GONE
                binding.root.setBackgroundColor(ResourceTimeUtils.getColor2(R.color.bg_home_base))
            } else {
                if (visibleReservationAd) {
                    progressBar.visibility = View.GONE
                    reservationAdView.visibility = View.VISIBLE
                    ydnAdView.visibility = View.GONE
                    placeholderText.visibility = View.GONE
                    // Both ad states use the surface color, while the loading and placeholder
                    // states use the base background.
                    binding.root.setBackgroundColor(ResourceTimeUtils.getColor2(R.color.v1_surface_primary))
                } else {
                    if (visibleAd) {
                        progressBar.visibility = View.GONE
                        reservationAdView.visibility = View.GONE
                        ydnAdView.visibility = View.VISIBLE
                        placeholderText.visibility = View.GONE
                        binding.root.setBackgroundColor(ResourceTimeUtils.getColor2(R.color.v1_surface_primary))
                    } else {
                        progressBar.visibility = View.GONE
                        reservationAdView.visibility = View.GONE
                        ydnAdView.visibility = View.GONE
                        placeholderText.visibility = View.VISIBLE
                        binding.root.setBackgroundColor(ResourceTimeUtils.getColor2(R.color.bg_home_base))
                    }
                }
            }
        }
    }
}
