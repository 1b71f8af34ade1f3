package jp.co.weltalin.android.ads.feedback.inbanner

import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ads.feedback.AdView
import ads.feedback.ProgressController
import feedback.inbanner.FeedbackBinder
import feedback.inbanner.InbannerItemClickListener
import jp.co.weltalin.android.ads.data.FeedbackEnqueteData

/**
 * The in-banner survey page of [owner]: one row for each answer of [enqueteList] in [layout]; a
 * tapped row hands its answer number to [listener], which sends it. Its variation follows the
 * login state.
 */
internal class InbannerEnquetePage(
    private val layout: ConstraintLayout,
    val owner: AdView,
    val enqueteList: List<FeedbackEnqueteData>,
    private val height: Int,
    val listener: ProgressController
) : FeedbackBinder {

    /** The owner's view state holder, through which the page's click listener reaches [owner]. */
    val e get() = owner.viewStateHolder

    internal enum class Variation {
        LOGIN, // ログイン
        NON_LOGIN // 非ログイン
    }

    override fun bind(state: Enum<*>?) {
        layout.removeAllViews()
        val rows = LinearLayout(layout.context)
        rows.orientation = LinearLayout.VERTICAL
        enqueteList.forEachIndexed { index, item ->
            val row = TextView(layout.context)
            row.text = item.text
            row.setOnClickListener(InbannerItemClickListener(this, index))
            rows.addView(row)
        }
        layout.addView(rows)
    }
}
