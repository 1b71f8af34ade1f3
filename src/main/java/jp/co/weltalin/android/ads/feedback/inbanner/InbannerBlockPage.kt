/*
 * Fills an in-banner block screen into the given ConstraintLayout and picks one of three layouts
 * from the available height. bind compares height with density-scaled thresholds, inflates the
 * matching layout and adjusts its views for the middle size. It then wires click handlers, and
 * each handler receives this page, which exposes the ViewStateHolder through listener and d. Each
 * call to bind inflates another copy of a layout into layout.
 */
package jp.co.weltalin.android.ads.feedback.inbanner

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import ads.feedback.ViewStateHolder

import app.dialogs.ActionClickListener

import app.ui.handlers.ConditionClickHandler
import app.ui.handlers.NavigationClickHandler

import feedback.inbanner.FeedbackBinder

import jp.co.weltalin.android.ads.feedback.inbanner.InbannerBlockPage.BlockLayoutType.A
import jp.co.weltalin.android.ads.feedback.inbanner.InbannerBlockPage.BlockLayoutType.B
import jp.co.weltalin.android.ads.feedback.inbanner.InbannerBlockPage.BlockLayoutType.C
import jp.co.weltalin.android.apps.transit.R

internal class InbannerBlockPage(
    private val layout: ConstraintLayout,
    private val rootViewGroup: FrameLayout,
    private val height: Int,
    val listener: ViewStateHolder
) : FeedbackBinder {

    /** The listener under the name the survey link's click listener reads. */
    val d get() = listener

    /**
     * Size classes with minimum heights in dp; A uses Integer.MIN_VALUE, so any height qualifies
     * for it.
     */
    internal enum class BlockLayoutType(private val minHeight: Int) {
        A(Integer.MIN_VALUE),
        B(90),
        C(130);

        fun getMinHeightInPixel(context: Context): Int {
            // Converts dp to pixels by screen density and truncates the result; for example, 90 at
            // density 2.625 gives 236.25, which becomes 236.
            return (minHeight * context.resources.displayMetrics.density).toInt()
        }
    }

    override fun bind(e: Enum<*>?) {
        val c = layout.context
        // height is compared in pixels. At density 2.0 the thresholds are 260 for C and 180 for B,
        // so 300 picks C, 200 picks B and 150 picks A.
        val type = when {
            height >= C.getMinHeightInPixel(c) -> C
            height < B.getMinHeightInPixel(c) -> A
            else -> B
        }

        when (type) {
            C -> View.inflate(
                layout.context,
                R.layout.yjadsdk_feedback_inbanner_block_view_b_and_c,
                layout
            )
            // B reuses the B/C layout, but it drops the text's top margin, hides the opinion view
            // and uses the _b setting string at 12 dip.
            B -> {
                View.inflate(
                    layout.context,
                    R.layout.yjadsdk_feedback_inbanner_block_view_b_and_c,
                    layout
                )
                layout.findViewById<TextView>(R.id.yjadsdk_feedback_inbanner_block_text).apply {
                    // The cast assumes the text's parent is a ConstraintLayout; reassigning
                    // layoutParams makes the view apply the changed margin.
                    layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                        topMargin = 0
                    }
                }
                layout.findViewById<TextView>(R.id.yjadsdk_feedback_inbanner_block_opinion).visibility =
                    View.GONE
                layout.findViewById<TextView>(R.id.yjadsdk_feedback_inbanner_block_setting_text)
                    .apply {
                        text = context
                            .getString(R.string.yjadsdk_feedback_inbanner_block_setting_text_b)
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                    }
            }
            A -> {
                View.inflate(
                    layout.context,
                    R.layout.yjadsdk_feedback_inbanner_block_view_a,
                    layout
                )
                // The back view is looked up in the outer rootViewGroup, not in layout, and the
                // safe call skips hiding it when it is absent.
                rootViewGroup.findViewById<TextView>(R.id.yjadsdk_feedback_inbanner_back_view)
                    ?.visibility = View.GONE
            }
        }

        // Every layout variant must contain these two ids, because the calls below use the results
        // without null checks.
        val blockButton = layout.findViewById<View>(R.id.yjadsdk_feedback_inbanner_block_button)
        val blockSettingText =
            layout.findViewById<TextView>(R.id.yjadsdk_feedback_inbanner_block_setting_text)

        // Each handler gets this page plus an integer code; the block button and the setting text
        // both use 2, but with different handler types.
        blockButton.setOnClickListener(ConditionClickHandler(this, 2))

        blockSettingText.setOnClickListener(NavigationClickHandler(this, 2))

        // Only the tall C layout wires the opinion view, because B hides it.
        if (type == C) {
            val enqueteButton = layout
                .findViewById<TextView>(R.id.yjadsdk_feedback_inbanner_block_opinion)
            enqueteButton.setOnClickListener(ActionClickListener(this, 4))
        }
    }
}
