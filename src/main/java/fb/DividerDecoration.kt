package fb

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A line of [height] pixels in [color] under each row but the last, [sideMargin] pixels in from both sides. */
class DividerDecoration(private val sideMargin: Int, private val height: Int, color: Int) : RecyclerView.ItemDecoration() {

    private val paint = Paint().also { it.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) < state.itemCount - 1) outRect.bottom = height
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(child) >= state.itemCount - 1) continue
            c.drawRect(
                (parent.paddingLeft + sideMargin).toFloat(), child.bottom.toFloat(),
                (parent.width - parent.paddingRight - sideMargin).toFloat(), (child.bottom + height).toFloat(), paint
            )
        }
    }
}
