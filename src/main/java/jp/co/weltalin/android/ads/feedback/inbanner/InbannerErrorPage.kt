/*
 * Fills the error page. bind sets the title from the STATUS or COMMON variation. It then attaches
 * a SwitchClickListener, given this page and code 1, to the combined opinion-and-setting link.
 */
package jp.co.weltalin.android.ads.feedback.inbanner

import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.syrorex.SwitchClickListener

import com.google.android.gms.internal.ads.rr0

import feedback.inbanner.FeedbackBinder

import jp.co.weltalin.android.apps.transit.R

internal class InbannerErrorPage(
    private val layout: ConstraintLayout,
    val listener: rr0
) : FeedbackBinder {

    internal enum class Variation {
        STATUS,
        COMMON // 一般エラー
    }

    override fun bind(e: Enum<*>?) {
        val title = layout.findViewById<TextView>(R.id.yjadsdk_feedback_inbanner_error_title)
        // Unlike on the other pages, any other value, including null, clears the title instead of
        // leaving it as it was.
        title.text = when (e) {
            Variation.STATUS ->
                layout.context
                    .getString(R.string.yjadsdk_feedback_inbanner_error_title_status)
            Variation.COMMON ->
                layout.context
                    .getString(R.string.yjadsdk_feedback_inbanner_error_title_common)
            else ->
                ""
        }

        val feedbackAndSetting = layout
            .findViewById<TextView>(R.id.yjadsdk_feedback_inbanner_error_opinion_and_setting)

        // The listener is attached on every bind, whatever the variation, and replaces any earlier
        // one.
        feedbackAndSetting.setOnClickListener(SwitchClickListener(this, 1))
    }
}
