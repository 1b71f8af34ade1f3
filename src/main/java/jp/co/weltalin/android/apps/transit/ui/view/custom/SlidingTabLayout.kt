package jp.co.weltalin.android.apps.transit.ui.view.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager

/**
 * タブ見出しの列。ViewPager の各ページのタイトルを並べ、タップでそのページへ移り、選択中のタブの下に
 * 線を引く。
 */
class SlidingTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    private val tabStrip = TabStrip(context)
    private var viewPager: ViewPager? = null

    init {
        isHorizontalScrollBarEnabled = false
        isFillViewport = true
        addView(tabStrip, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** The colors of the selected tab's line, used in turn by tab position. */
    fun setSelectedIndicatorColors(vararg colors: Int) {
        tabStrip.colors = colors
        tabStrip.invalidate()
    }

    fun setViewPager(pager: ViewPager?) {
        tabStrip.removeAllViews()
        viewPager = pager
        val adapter = pager?.adapter ?: return
        pager.addOnPageChangeListener(PageListener())
        for (i in 0 until adapter.count) {
            val tab = TextView(context).apply {
                text = adapter.getPageTitle(i)
                gravity = Gravity.CENTER
                setOnClickListener(TabClickListener(i))
            }
            tabStrip.addView(tab, LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
        tabStrip.select(pager.currentItem)
    }

    private inner class TabClickListener(private val position: Int) : OnClickListener {
        override fun onClick(v: View?) {
            viewPager?.currentItem = position
        }
    }

    private inner class PageListener : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            tabStrip.select(position)
            tabStrip.getChildAt(position)?.let { smoothScrollTo(it.left, 0) }
        }
    }

    /** The row of tabs; it draws the line under the selected one. */
    private class TabStrip(context: Context) : LinearLayout(context) {
        var colors: IntArray = intArrayOf()
        private var selected = 0
        private val paint = Paint()
        private val lineHeight = (3 * resources.displayMetrics.density).toInt()

        init {
            setWillNotDraw(false)
        }

        fun select(position: Int) {
            selected = position
            for (i in 0 until childCount) {
                getChildAt(i).isSelected = i == position
            }
            invalidate()
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            val tab = getChildAt(selected) ?: return
            if (colors.isEmpty()) return
            paint.color = colors[selected % colors.size]
            canvas.drawRect(tab.left.toFloat(), (height - lineHeight).toFloat(), tab.right.toFloat(), height.toFloat(), paint)
        }
    }
}
