/*
 * Updates a FeedbackInbannerView once an enquete submission ends. Each callback launches a
 * coroutine on the view's scopeOf() scope and changes the view there. Timeout and success hide the
 * progress bar and hide backView unless the view is blocked. They then show a page and notify
 * feedbackCallback of dismissal. Failure passes the view to FeedbackEnqueteFailureCoroutine
 * instead.
 */
package ads.feedback

import android.view.View.GONE
import feedback.EnqueteFeedbackListener
import jp.co.weltalin.android.ads.feedback.inbanner.InbannerEnqueteThanksPage
import jp.co.weltalin.android.ads.feedback.inbanner.InbannerErrorPage
import kotlinx.coroutines.launch

// アンケート送信に関するコールバック
internal class EnqueteListener(
    private val inbannerView: FeedbackInbannerView
) : EnqueteFeedbackListener {
    override fun onTimeout() {
        inbannerView.scopeOf().launch {
            inbannerView.progressBarLayout.visibility = GONE
            // backView stays visible while blocked is set. StatusListener sets that flag when the
            // status response reports a block.
            if (!inbannerView.blocked) {
                inbannerView.backView.visibility = GONE
            }
            inbannerView.showPage(
                FeedbackInbannerView.Page.ERROR,
                InbannerErrorPage.Variation.COMMON
            )
            inbannerView.feedbackCallback?.onDismissed()
        }
    }

    override fun onSuccess() {
        inbannerView.scopeOf().launch {
            inbannerView.progressBarLayout.visibility = GONE
            if (!inbannerView.blocked) {
                inbannerView.backView.visibility = GONE
            }
            inbannerView.showPage(
                FeedbackInbannerView.Page.ENQUETE_THANKS,
                if (inbannerView.loggedIn || inbannerView.blocked) {
                    InbannerEnqueteThanksPage.Variation.LOGIN
                } else {
                    InbannerEnqueteThanksPage.Variation.NON_LOGIN
                }
            )
            inbannerView.feedbackCallback?.onDismissed()
        }
    }

    override fun onFailure() {
        inbannerView.scopeOf().launch {
            FeedbackEnqueteFailureCoroutine(inbannerView)
        }
    }
}
