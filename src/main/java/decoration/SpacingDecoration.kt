package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spacing round the rows of a horizontal list: [widthSpacing] between and beside them, [heightSpacing] above and below. */
class SpacingDecoration(private val widthSpacing: Int, private val heightSpacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.left = if (position == 0) widthSpacing else 0
        outRect.right = widthSpacing
        outRect.top = heightSpacing
        outRect.bottom = heightSpacing
    }
}
