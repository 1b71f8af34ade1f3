/*
 * Section list adapter that caps each section at a number of visible rows and adds a trailing more
 * row to raise that cap. countByPosition holds the current cap per section;
 * computeSectionItemCount creates it lazily at DEFAULT_LIMIT (5) when a section has more than 5
 * children. getChildView builds rows below the cap with createChildView and the extra row with
 * createMoreView, tagging each view false or true. ItemClickListener reads that tag. A more row
 * raises the section's cap by 5, clamped to the child count, and calls notifyDataSetChanged; any
 * other row goes to openStation.
 */
package app.transit.list

import android.view.View
import android.view.ViewGroup
import jp.co.weltalin.android.apps.transit.ui.view.custom.SectionListView

abstract class SwipeListAdapter : SectionAdapter() {
    // セクション毎のリスト表示数
    protected val countByPosition: MutableMap<Int, Int> = LinkedHashMap()

    // セクション、行に項目が存在するかどうか
    protected abstract fun hasChildAt(section: Int, row: Int): Boolean

    abstract fun getChildCount(section: Int): Int

    abstract fun createChildView(section: Int, convertView: View?, row: Int): View

    abstract fun createMoreView(convertView: View?): View

    override fun isChildEnabled(section: Int, row: Int): Boolean {
        // Rows below the cap ask the subclass. The row at the cap is the more row and is always
        // enabled; for example, with a cap of 5, row 5 is enabled.
        val count = countByPosition[section] ?: DEFAULT_LIMIT
        return if (row <= count - 1) {
            hasChildAt(section, row)
        } else {
            true
        }
    }

    override fun computeSectionItemCount(section: Int): Int {
        val count = getChildCount(section)

        // Regardless of settings, if the children is first five numbers, returns the child number.
        if (count <= DEFAULT_LIMIT) {
            return count
        }

        // Compute item count when there is more than preset number
        if (!countByPosition.containsKey(section)) {
            // The first request for a long section starts it at five visible rows.
            countByPosition[section] = DEFAULT_LIMIT
        }

        val actualCount = countByPosition[section] ?: DEFAULT_LIMIT

        // Once the cap equals the full count, no more row is added. For example, 12 children give
        // 5+1 rows, then 10+1, then 12.
        return if (actualCount == count) {
            count
        } else {
            // Show "もっと見る" button as well
            actualCount + 1
        }
    }

    override fun getChildView(section: Int, row: Int, convertView: View?, parent: ViewGroup?): View {
        val count = countByPosition[section] ?: DEFAULT_LIMIT
        return if (row <= count - 1) {
            val gridItem = createChildView(section, convertView, row)
            // The tag tells ItemClickListener which kind of row was tapped, so it is set on every
            // returned view, including recycled ones.
            gridItem.tag = false
            gridItem
        } else {
            val view = createMoreView(convertView)
            view.tag = true
            view
        }
    }

    abstract class ItemClickListener(protected val adapter: InputListAdapter?) : SectionListView.SectionClickListener() {
        override fun onItemClick(section: Int, view: View?, row: Int) {
            // The Boolean tag set in getChildView decides whether this tap grows the section or
            // opens an item.
            val isMoreButton = view?.tag as Boolean
            if (isMoreButton) {
                if (adapter != null) {
                    val childCount = adapter.getChildCount(section)

                    // Grows the cap by five and clamps it. For example, cap 10 with 12 children
                    // gives 15 > 12, so the cap becomes 12 and the more row disappears.
                    val count = (adapter.countByPosition[section] ?: DEFAULT_LIMIT) + DEFAULT_LIMIT
                    if (count <= childCount) {
                        adapter.countByPosition[section] = count
                    } else {
                        adapter.countByPosition[section] = childCount
                    }

                    // A full refresh makes computeSectionItemCount read the new cap.
                    adapter.notifyDataSetChanged()
                }
            } else {
                openStation(section, row)
            }
        }

        abstract fun openStation(section: Int, row: Int)
    }

    companion object {
        /**
         * The initial number of rows per section and the step each tap on the more row adds.
         */
        private const val DEFAULT_LIMIT = 5
    }
}
