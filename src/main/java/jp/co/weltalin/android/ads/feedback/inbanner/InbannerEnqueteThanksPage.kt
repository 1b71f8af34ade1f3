/*
 * Sets the description text of the survey thanks page according to whether bind receives LOGIN or
 * NON_LOGIN.
 */
package jp.co.weltalin.android.ads.feedback.inbanner

import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import feedback.inbanner.FeedbackBinder

import jp.co.weltalin.android.apps.transit.R

internal class InbannerEnqueteThanksPage(
    private val layout: ConstraintLayout
) : FeedbackBinder {

    internal enum class Variation {
        LOGIN,
        NON_LOGIN
    }

    override fun bind(e: Enum<*>?) {
        with(layout.findViewById<TextView>(R.id.yjadsdk_feedback_inbanner_enquete_thanks_description)) {
            // Null or any other enum matches no branch, so the description keeps whatever text it
            // already had.
            when (e) {
                Variation.NON_LOGIN ->
                    text = resources
                        .getString(R.string.yjadsdk_feedback_inbanner_enquete_thanks_description_login)
                Variation.LOGIN ->
                    text = resources
                        .getString(R.string.yjadsdk_feedback_inbanner_enquete_thanks_description)
            }
        }
    }
}
