/*
 * Switches FeedbackInbannerView pages based on the advertiser status lookup. Every callback
 * launches on the view's scopeOf() scope, hides the progress bar and shows the viewFlipper. A
 * timeout, a failure, a null response and a response that is neither blocked nor enquete all show
 * the STATUS error page with backView visible. A blocked response sets blocked on the view.
 * EnqueteListener later reads that flag to keep backView visible and to pick the thanks-page
 * variation.
 */
package ads.feedback

import android.view.View.GONE
import android.view.View.VISIBLE
import feedback.StatusFeedbackListener
import feedback.StatusResponseData
import jp.co.weltalin.android.ads.feedback.inbanner.InbannerBlockResultPage
import jp.co.weltalin.android.ads.feedback.inbanner.InbannerErrorPage
import kotlinx.coroutines.launch

// 広告主状態に関するコールバック
internal class StatusListener(
    private val inbannerView: FeedbackInbannerView
) : StatusFeedbackListener {
    override fun onTimeout() {
        inbannerView.scopeOf().launch {
            inbannerView.viewFlipper.visibility = VISIBLE
            inbannerView.backView.visibility = VISIBLE
            inbannerView.progressBarLayout.visibility = GONE
            inbannerView.showPage(
                FeedbackInbannerView.Page.ERROR,
                InbannerErrorPage.Variation.STATUS
            )
        }
    }

    @Suppress("FoldInitializerAndIfToElvis")
    override fun onResponse(response: StatusResponseData) {
        inbannerView.scopeOf().launch {
            inbannerView.viewFlipper.visibility = VISIBLE
            inbannerView.progressBarLayout.visibility = GONE
            if (response == null) {
                inbannerView.backView.visibility = VISIBLE
                inbannerView.showPage(
                    FeedbackInbannerView.Page.ERROR,
                    InbannerErrorPage.Variation.STATUS
                )
                return@launch
            }
            // blocked is checked before enquete, so a response with both set to true shows the
            // BLOCK page. Comparing with true treats a null flag as false.
            if (response.blocked == true) {
                inbannerView.backView.visibility = VISIBLE
                // blocked is set before showPage, so the page and later enquete callbacks see the
                // view as blocked.
                inbannerView.blocked = true
                inbannerView.showPage(
                    FeedbackInbannerView.Page.BLOCK,
                    null
                )
                return@launch
            }
            // This branch leaves backView as it was, unlike every other path in this listener.
            if (response.enquete == true) {
                inbannerView.showPage(
                    FeedbackInbannerView.Page.BLOCK_RESULT,
                    InbannerBlockResultPage.Variation.BLOCKED_TEMP_MOVE
                )
                return@launch
            }
            // 広告主状態エラー
            inbannerView.backView.visibility = VISIBLE
            inbannerView.showPage(
                FeedbackInbannerView.Page.ERROR,
                InbannerErrorPage.Variation.STATUS
            )
        }
    }

    override fun onFailure() {
        inbannerView.scopeOf().launch {
            inbannerView.viewFlipper.visibility = VISIBLE
            inbannerView.backView.visibility = VISIBLE
            inbannerView.progressBarLayout.visibility = GONE
            inbannerView.showPage(
                FeedbackInbannerView.Page.ERROR,
                InbannerErrorPage.Variation.STATUS
            )
        }
    }
}
