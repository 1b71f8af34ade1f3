package decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import jp.co.weltalin.android.apps.transit.R
import util.DimensionUtils

/**
 * Draws a 1dp line, inset 16dp at both sides, between two neighbouring rows of the overview list that
 * share a layout (rows of one list, such as the info rows or the review cards); a row followed by a row
 * of another layout gets none, as sections bring their own divider rows.
 */
class OverviewDividerDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { color = ContextCompat.getColor(context, R.color.v1_border_divider_row) }

    private val height = DimensionUtils.dpToPx(1, context)

    private val inset = DimensionUtils.dpToPx(16, context)

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return
        for (index in 0 until parent.childCount - 1) {
            val view = parent.getChildAt(index)
            val position = parent.getChildAdapterPosition(view)
            val next = parent.getChildAdapterPosition(parent.getChildAt(index + 1))
            if (position == RecyclerView.NO_POSITION || next != position + 1) continue
            if (adapter.getItemViewType(position) != adapter.getItemViewType(next)) continue
            val top = view.bottom.toFloat()
            c.drawRect(
                (view.left + inset).toFloat(),
                top,
                (view.right - inset).toFloat(),
                top + height,
                paint,
            )
        }
    }
}
