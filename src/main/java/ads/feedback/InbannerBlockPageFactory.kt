/*
 * Builds an InbannerBlockPage from the owner's block view, the owner, its height at invocation
 * time and its view state holder.
 */
package ads.feedback

import jp.co.weltalin.android.ads.feedback.inbanner.InbannerBlockPage
import jp.co.weltalin.android.apps.transit.R

internal class InbannerBlockPageFactory(private val owner: FeedbackInbannerView) : () -> Any {
    override fun invoke(): Any {
        return InbannerBlockPage(
            owner.findViewById(R.id.yjadsdk_feedback_inbanner_block_view),
            owner,
            owner.height,
            owner.viewStateHolder
        )
    }
}
