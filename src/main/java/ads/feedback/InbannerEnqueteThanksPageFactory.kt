/*
 * Each invocation builds a new InbannerEnqueteThanksPage wrapping only the owner's enquete thanks
 * view, returned typed as Any.
 */
package ads.feedback

import jp.co.weltalin.android.ads.feedback.inbanner.InbannerEnqueteThanksPage
import jp.co.weltalin.android.apps.transit.R

internal class InbannerEnqueteThanksPageFactory(private val owner: FeedbackInbannerView) : () -> Any {
    override fun invoke(): Any {
        return InbannerEnqueteThanksPage(
            owner.findViewById(R.id.yjadsdk_feedback_inbanner_enquete_thanks_view)
        )
    }
}
