package jp.co.weltalin.android.apps.transit.ui.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.HeaderViewListAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.SectionIndexer
import android.widget.TextView

/**
 * An index beside a sectioned list: one label a section of the list's adapter (its [SectionIndexer] names them);
 * a tap on a label scrolls the list to that section's header.
 */
class SectionSelector(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    /** Lists the sections of [listView]'s adapter again; called after each change of its data. */
    fun setListView(listView: ListView) {
        removeAllViews()
        val adapter = listView.adapter.let { if (it is HeaderViewListAdapter) it.wrappedAdapter else it }
        val indexer = adapter as? SectionIndexer ?: return
        indexer.sections.forEachIndexed { section, label ->
            addView(TextView(context).apply {
                text = label.toString()
                gravity = Gravity.CENTER
                setPadding(8, 4, 8, 4)
                setOnClickListener {
                    listView.setSelection(indexer.getPositionForSection(section) + listView.headerViewsCount)
                }
            }, LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1f))
        }
    }
}
