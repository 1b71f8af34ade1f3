/*
 * Updates the AdView after a block-feedback request. Each callback launches on adView.scope and
 * hides the back view and progress bar. Timeout and failure then show the common error page and
 * call onDismissed, while success marks the view blocked and shows the BLOCKED_MOVE result page.
 */
package ads.feedback

import android.view.View
import feedback.BlockFeedbackListener
import jp.co.weltalin.android.ads.feedback.inbanner.InbannerBlockResultPage
import jp.co.weltalin.android.ads.feedback.inbanner.InbannerErrorPage
import kotlinx.coroutines.launch

/**
 * [BlockFeedbackListener] implementation for [AdView].
 */
internal class FeedbackApiListener(private val adView: AdView) : BlockFeedbackListener {

    override fun onTimeout() {
        adView.scope.launch {
            with(adView) {
                backView.visibility = View.GONE
                progressBarLayout.visibility = View.GONE
                showPage(AdView.State.ERROR, InbannerErrorPage.Variation.COMMON)
                callback?.onDismissed()
            }
        }
    }

    override fun onFailure() {
        adView.scope.launch {
            with(adView) {
                backView.visibility = View.GONE
                progressBarLayout.visibility = View.GONE
                showPage(AdView.State.ERROR, InbannerErrorPage.Variation.COMMON)
                callback?.onDismissed()
            }
        }
    }

    override fun onSuccess() {
        adView.scope.launch {
            with(adView) {
                backView.visibility = View.GONE
                progressBarLayout.visibility = View.GONE
                // Unlike the other two callbacks, success does not call onDismissed, so the view
                // stays on the result page.
                isBlocked = true
                showPage(AdView.State.BLOCK_RESULT, InbannerBlockResultPage.Variation.BLOCKED_MOVE)
            }
        }
    }

}
