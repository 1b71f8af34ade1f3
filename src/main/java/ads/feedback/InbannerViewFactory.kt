/*
 * Builds an opinion link binder on demand from the owning ad view's filler layout and view queue,
 * looking the layout up again on each call.
 */
package ads.feedback

import androidx.constraintlayout.widget.ConstraintLayout
import feedback.inbanner.OpinionLinkBinder
import jp.co.weltalin.android.apps.transit.R

internal class InbannerViewFactory(
    private val owner: AdView,
) : () -> OpinionLinkBinder {
    override fun invoke(): OpinionLinkBinder {
        val v = owner.findViewById<ConstraintLayout>(R.id.yjadsdk_feedback_inbanner_filler_view)

        return OpinionLinkBinder(v, owner.viewQueue)
    }
}
