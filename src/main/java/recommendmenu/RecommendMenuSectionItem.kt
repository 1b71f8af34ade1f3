package recommendmenu

import android.widget.TextView
import androidx.databinding.ViewDataBinding
import basicinfomodel.RecommendMenuData
import binding.PlaceRowBinding
import item.ViewBindingItem
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview.PoiEndOverviewClickInterface
import logentry.LogPosition
import overviewlog.ImpressionLog
import overviewlog.RecommendLinks
import shared.toLogEntry

/** The menus the place recommends, one a line; a tap on the n-th is logged at position n and opens that menu. */
class RecommendMenuSectionItem(
    private val data: RecommendMenuData,
    private val clickInterface: PoiEndOverviewClickInterface,
    private val recommendLog: ImpressionLog,
) : ViewBindingItem() {
    override val layoutRes: Int
        get() = R.layout.view_item_poi_end_overview_product_list

    override fun bind(binding: ViewDataBinding, position: Int) {
        super.bind(binding, position)
        val container = (binding as PlaceRowBinding).container ?: return
        container.removeAllViews()
        data.menus.forEachIndexed { index, menu ->
            val line = TextView(context)
            line.text = menu.name
            line.setOnClickListener {
                recommendLog.click(toLogEntry(RecommendLinks.Menu).copy(positions = listOf(LogPosition(index + 1))))
                clickInterface.onMenuClick(menu.id)
            }
            container.addView(line)
        }
    }
}
