/*
 * Binds the opinion-and-setting TextView in layout to a MultiActionClickListener built from this
 * binder and 2. The state argument is not used, so each bind call replaces the previous listener.
 */
package feedback.inbanner

import ads.feedback.ViewQueueHolder
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.syrorex.MultiActionClickListener
import jp.co.weltalin.android.apps.transit.R

internal class OpinionLinkBinder(
    private val layout: ConstraintLayout,
    val listener: ViewQueueHolder
) : FeedbackBinder {

    override fun bind(state: Enum<*>?) {
        layout.findViewById<TextView>(R.id.yjadsdk_feedback_inbanner_filler_opinion_and_setting).setOnClickListener(
            MultiActionClickListener(this, 2)
        )
    }
}
