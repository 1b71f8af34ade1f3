/*
 * Builds an InbannerEnquetePage from the owner's enquete view, the owner, the enquete in its
 * feedback data, its current height and its progress controller.
 */
package ads.feedback

import jp.co.weltalin.android.ads.feedback.inbanner.InbannerEnquetePage
import jp.co.weltalin.android.apps.transit.R

internal class InbannerEnquetePageFactory(private val owner: FeedbackInbannerView) : () -> Any {
    override fun invoke(): Any {
        return InbannerEnquetePage(
            owner.findViewById(R.id.yjadsdk_feedback_inbanner_enquete_view),
            owner,
            owner.feedbackData.enquete,
            owner.height,
            owner.progressController
        )
    }
}
