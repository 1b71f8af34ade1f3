/*
 * Routes an ad's feedback callbacks to one search result list row. Binding adds the ad view to the
 * row's frame and shows it, and opening is passed on to the row. A failure opens the given string
 * in WebViewActivity, and dismissal ends native ad measurement for the row's ad data.
 */
package app.ui.listener

import android.content.Context
import ads.feedback.AdView
import ads.feedback.FeedbackCallback
import ads.feedback.NativeAdMeasurement
import jp.co.weltalin.android.apps.transit.ui.activity.navi.WebViewActivity
import jp.co.weltalin.android.apps.transit.ui.view.navi.list.SearchResultListRowAdView

class SearchResultAdBridge(
    val mAdView: SearchResultListRowAdView,
    val mContext: Context
) : FeedbackCallback {
    override fun onBound(view: AdView) {
        // The view is attached to the frame before show() is called.
        mAdView.binding.adFrame.addView(view)
        view.show()
    }

    override fun onOpened() {
        mAdView.handleOpened()
    }

    /**
     * The failure string may be null and goes to the intent builder unchanged; the last two
     * arguments are fixed at null and false.
     */
    override fun onFailed(str: String?) {
        val context = mContext
        context.startActivity(
            WebViewActivity.WebViewIntentBuilder.createIntent(
                context,
                str,
                null,
                false
            )
        )
    }

    override fun onDismissed() {
        NativeAdMeasurement.finishMeasurement(mAdView.adData)
    }
}
