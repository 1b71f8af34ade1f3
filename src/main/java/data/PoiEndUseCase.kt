package data

import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceResponse
import jp.co.weltalin.android.maps.place.domain.model.place.PoiEndTab
import pager.PoiEndPagerAdapter
import pager.PoiEndTabItem

/** The place screen's rules on a place's details. */
class PoiEndUseCase {

    /**
     * The place's tabs, in the API's order: each tab whose id names a [PoiEndTab] ("overview", "menu"...)
     * and that has a page, labelled as the API labels it.
     */
    fun tabs(place: PlaceResponse): List<PoiEndTabItem> =
        place.availableTabs.orEmpty().mapNotNull { item ->
            val tab = PoiEndTab.values().firstOrNull { it.name.equals(item.id, ignoreCase = true) }
            if (tab != null && tab in PoiEndPagerAdapter.pages) PoiEndTabItem(tab, item.label.orEmpty()) else null
        }
}
