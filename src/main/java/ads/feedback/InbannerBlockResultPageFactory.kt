/*
 * Each invocation builds a new InbannerBlockResultPage from the owner's block result view and its
 * parent reference, typed as Any.
 */
package ads.feedback

import jp.co.weltalin.android.ads.feedback.inbanner.InbannerBlockResultPage
import jp.co.weltalin.android.apps.transit.R

internal class InbannerBlockResultPageFactory(private val owner: FeedbackInbannerView) : () -> Any {
    override fun invoke(): Any {
        return InbannerBlockResultPage(
            owner.findViewById(R.id.yjadsdk_feedback_inbanner_block_result_view),
            owner.parentRef
        )
    }
}
