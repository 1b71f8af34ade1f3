package beauty

import com.xwray.groupie.Group
import commonitem.DividerItem
import commonitem.SectionHeaderItem
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceDesignersResponse
import jp.co.weltalin.android.maps.place.domain.model.place.PoiCategorySubType
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview.PoiEndOverviewClickInterface
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview.PoiEndOverviewViewModel
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview.viewholder.PoiEndOverviewReadMoreItem
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview.viewholder.PoiEndOverviewTextItem
import logentry.LogPosition
import overviewlog.LogSection
import shared.toLogEntry
import state.LoadState

/**
 * A beauty place's designer section of the overview tab: a loading row while its designers load, then a card
 * for each (a designer with an own page opens it) and a see-all row to the designer tab. No designers, or a
 * failed load, no section.
 */
class DesignerItemFactory(
    private val viewModel: PoiEndOverviewViewModel,
    private val clickInterface: PoiEndOverviewClickInterface,
) {

    fun createItems(genres: List<PoiCategorySubType>, designerState: LoadState<PlaceDesignersResponse>?): List<Group> {
        // A nail salon's designers are its nailists, any other salon's its stylists.
        val title = if (PoiCategorySubType.NAIL in genres && PoiCategorySubType.HAIR !in genres) {
            R.string.poi_overview_nailist
        } else {
            R.string.poi_overview_stylist
        }
        val items = arrayListOf<Group>(DividerItem(), SectionHeaderItem(title, 19))
        if (designerState is LoadState.Loading) {
            items.add(PoiEndOverviewTextItem(R.layout.view_item_poi_end_overview_beauty_stylist_loading))
            return items
        }
        val response = designerState?.dataOrNull()
        val designers = response?.items.orEmpty()
        if (designers.isEmpty()) {
            return emptyList()
        }
        viewModel.overviewLog.designerLog = LogSection().apply {
            this.items.add(toLogEntry(BeautyLinks.Designer).copy(positions = List(designers.size) { LogPosition(it + 1) }))
        }
        for (designer in designers) {
            val onClick: (() -> Unit)? = if (designer.hasEndPage) {
                { clickInterface.onDesignerClick(designer.designerId) }
            } else {
                null
            }
            items.add(
                PoiEndOverviewTextItem(
                    R.layout.view_item_poi_end_overview_beauty_stylist_card,
                    designer.nickName,
                    designer.position,
                    onClick = onClick,
                ),
            )
        }
        items.add(
            PoiEndOverviewReadMoreItem(response?.totalCount, PoiEndOverviewReadMoreItem.CountXLT.PEOPLE) {
                clickInterface.onDesignerTabClick()
            },
        )
        return items
    }
}
