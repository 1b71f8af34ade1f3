package map

import com.xwray.groupie.Group
import commonitem.DividerItem
import commonitem.SectionHeaderItem
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview.MapState
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview.PoiEndOverviewClickInterface
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview.PoiEndOverviewViewModel
import logentry.LogEntry
import overviewlog.LogSection

/**
 * The overview tab's map section: the place's name and position; a tap shows the place on the host's map
 * (clickInterface.onPoiDataClick). Without a map state there is no section.
 */
class MapItemFactory(
    private val viewModel: PoiEndOverviewViewModel,
    private val clickInterface: PoiEndOverviewClickInterface,
) {

    fun createItems(mapState: MapState?): List<Group> {
        if (mapState == null) return emptyList()
        viewModel.overviewLog.mapLog = LogSection().apply { items.add(LogEntry("map", "map")) }
        return listOf(
            DividerItem(),
            SectionHeaderItem(R.string.poi_overview_map_title, 19),
            MapItem(mapState) { clickInterface.onPoiDataClick() },
        )
    }
}
