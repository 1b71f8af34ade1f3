/*
 * Each invocation builds a new InbannerErrorPage from the owner's error view and its fragment
 * holder, returned typed as Any.
 */
package ads.feedback

import jp.co.weltalin.android.ads.feedback.inbanner.InbannerErrorPage
import jp.co.weltalin.android.apps.transit.R

internal class InbannerErrorPageFactory(private val owner: FeedbackInbannerView) : () -> Any {
    override fun invoke(): Any {
        return InbannerErrorPage(
            owner.findViewById(R.id.yjadsdk_feedback_inbanner_error_view),
            owner.fragmentHolder
        )
    }
}
