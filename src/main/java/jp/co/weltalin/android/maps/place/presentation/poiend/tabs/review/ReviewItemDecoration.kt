package jp.co.weltalin.android.maps.place.presentation.poiend.tabs.review

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The review list's spacing: [spacing] pixels under each row, with a line of [dividerHeight] pixels in [dividerColor] in it. */
class ReviewItemDecoration(private val spacing: Int, private val dividerHeight: Int, dividerColor: Int) :
    RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { color = dividerColor }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = spacing
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val top = child.bottom + (spacing - dividerHeight) / 2f
            c.drawRect(parent.paddingLeft.toFloat(), top, (parent.width - parent.paddingRight).toFloat(), top + dividerHeight, paint)
        }
    }
}
