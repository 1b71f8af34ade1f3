package jp.co.weltalin.android.apps.transit.ui.view.navi.list

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import jp.co.weltalin.android.apps.transit.R

/**
 * Tabs that order the results by time, fare or transfers. A tap selects the tab and reports its
 * sort index (0 time, 1 fare, 2 transfer).
 */
class SortTabView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    fun interface TabChangeListener {
        fun onTabChanged(sort: Int)
    }

    class Tabs(val timeTab: TextView, val fareTab: TextView, val transferTab: TextView)

    val binding = Tabs(tab(R.string.label_sort_time), tab(R.string.label_sort_fare), tab(R.string.label_sort_transfer))
    var selectedTab: View = binding.timeTab
    private var listener: TabChangeListener? = null

    init {
        orientation = HORIZONTAL
        listOf(binding.timeTab, binding.fareTab, binding.transferTab).forEachIndexed { index, tab ->
            addView(tab, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            tab.setOnClickListener {
                selectedTab.isSelected = false
                it.isSelected = true
                selectedTab = it
                listener?.onTabChanged(index)
            }
        }
        selectedTab.isSelected = true
    }

    fun setTabChangeListener(listener: TabChangeListener) {
        this.listener = listener
    }

    private fun tab(label: Int) = TextView(context).apply {
        setText(label)
        gravity = Gravity.CENTER
        background = StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_selected), ColorDrawable(Color.LTGRAY))
            addState(intArrayOf(), ColorDrawable(Color.TRANSPARENT))
        }
    }
}
