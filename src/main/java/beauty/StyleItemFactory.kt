package beauty

import com.xwray.groupie.Group
import commonitem.DividerItem
import commonitem.SectionHeaderItem
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.data.repository.place.response.BeautyStyleResponse
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview.PoiEndOverviewClickInterface
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview.PoiEndOverviewViewModel
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview.viewholder.PoiEndOverviewReadMoreItem
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview.viewholder.PoiEndOverviewTextItem
import logentry.LogPosition
import overviewlog.LogSection
import shared.toLogEntry
import state.LoadState

/**
 * A beauty place's style section of the overview tab, two cards to a line: two loading cells while its styles
 * load, then a card for each style (opening it) and a see-all row to the style tab. No styles, or a failed
 * load, no section. The style log carries the salon's id.
 */
class StyleItemFactory(
    private val viewModel: PoiEndOverviewViewModel,
    private val clickInterface: PoiEndOverviewClickInterface,
) {

    fun createItems(salonId: String, styleState: LoadState<BeautyStyleResponse>?): List<Group> {
        val items = arrayListOf<Group>(DividerItem(), SectionHeaderItem(R.string.poi_overview_style, 19))
        if (styleState is LoadState.Loading) {
            repeat(2) { items.add(PoiEndOverviewTextItem(R.layout.view_item_poi_end_overview_beauty_style_loading, span = 1)) }
            return items
        }
        val styles = styleState?.dataOrNull()?.items.orEmpty()
        if (styles.isEmpty()) {
            return emptyList()
        }
        viewModel.overviewLog.styleLog = LogSection().apply {
            val positions = List(styles.size) { LogPosition(it + 1, mapOf("salon_id" to salonId)) }
            this.items.add(toLogEntry(BeautyLinks.Style).copy(positions = positions))
        }
        for (style in styles) {
            items.add(
                PoiEndOverviewTextItem(
                    R.layout.view_item_poi_end_overview_beauty_style_card,
                    style.title,
                    style.mainDesigner?.nickName,
                    1,
                ) { clickInterface.onStyleClick(style.styleId) },
            )
        }
        items.add(PoiEndOverviewReadMoreItem { clickInterface.onStyleTabClick() })
        return items
    }
}
