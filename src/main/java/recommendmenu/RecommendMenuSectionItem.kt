package recommendmenu

import android.widget.TextView
import androidx.databinding.ViewDataBinding
import basicinfomodel.RecommendMenuData
import binding.PlaceRowBinding
import item.ViewBindingItem
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.menu.MenuTabTag
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview.PoiEndOverviewClickInterface
import overviewlog.ImpressionLog
import overviewlog.RecommendLinks

/** The menus the place recommends, one a line; a tap on the n-th is logged at position n and opens the menu tab. */
class RecommendMenuSectionItem(
    private val data: RecommendMenuData,
    private val clickInterface: PoiEndOverviewClickInterface,
    private val recommendLog: ImpressionLog,
) : ViewBindingItem() {
    override val layoutRes: Int
        get() = R.layout.item_poi_end_menu_owner

    override fun bind(binding: ViewDataBinding, position: Int) {
        super.bind(binding, position)
        val container = (binding as PlaceRowBinding).container ?: return
        container.removeAllViews()
        data.menus.forEachIndexed { index, menu ->
            val line = TextView(context)
            line.text = menu.name
            line.setOnClickListener {
                recommendLog.click(RecommendLinks.Menu, index + 1)
                clickInterface.onMenuTabClick(MenuTabTag.Menu)
            }
            container.addView(line)
        }
    }
}
