/*
 * Shows the result of a block action and, for the variations that also move on, notifies the
 * owner. bind picks the normal or the temporary result text from the Variation it is passed. For
 * the two MOVE variations it then launches a coroutine in the owner's AdView scope, which calls
 * onBlockResult with that variation.
 */
package jp.co.weltalin.android.ads.feedback.inbanner

import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import ads.feedback.AdView
import ads.feedback.ParentRef

import feedback.inbanner.FeedbackBinder

import jp.co.weltalin.android.apps.transit.R

import kotlinx.coroutines.launch

internal class InbannerBlockResultPage(
    private val layout: ConstraintLayout,
    private val listener: ParentRef
) : FeedbackBinder {

    internal enum class Variation {
        BLOCKED, // 非一時ブロック
        BLOCKED_TEMP, // 一時ブロック
        BLOCKED_MOVE, // 非一時ブロック + 画面遷移
        BLOCKED_TEMP_MOVE // 一時ブロック + 画面遷移
    }

    override fun bind(e: Enum<*>?) {
        val v = layout.findViewById<TextView>(R.id.yjadsdk_feedback_inbanner_block_result_text)

        // A null or unrelated enum matches no branch and leaves the text unchanged.
        when (e) {
            Variation.BLOCKED,
            Variation.BLOCKED_MOVE ->
                v.text = layout.context
                    .getString(R.string.yjadsdk_feedback_inbanner_block_result_normal_text)
            Variation.BLOCKED_TEMP,
            Variation.BLOCKED_TEMP_MOVE ->
                v.text = layout.context
                    .getString(R.string.yjadsdk_feedback_inbanner_block_result_temp_text)
        }

        // Null falls back to BLOCKED_TEMP, which is not a MOVE variation, so a null argument never
        // notifies the owner.
        val value = e ?: Variation.BLOCKED_TEMP

        if (value == Variation.BLOCKED_MOVE ||
            value == Variation.BLOCKED_TEMP_MOVE
        ) {
            val owner = listener.owner
            AdView.scope(owner).launch {
                owner.onBlockResult(value)
            }
        }
    }
}
