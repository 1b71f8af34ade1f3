package topics

import android.content.Context
import com.xwray.groupie.Group
import commonitem.DividerItem
import commonitem.SectionHeaderItem
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceRecommendPlaceResponse
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview.PoiEndOverviewClickInterface
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview.PoiEndOverviewViewModel
import logentry.LogEntry
import logentry.LogPosition
import overviewlog.ImpressionLog
import overviewlog.LogSection
import state.LoadState

/**
 * The overview tab's last section: the places recommended near this one (a tap opens a place's own screen).
 * It shows while they load and once some have loaded; a failed or empty answer shows nothing. The shown places
 * are logged in [impressionLog].
 */
class TopicsItemFactory(
    private val context: Context,
    private val viewModel: PoiEndOverviewViewModel,
    private val impressionLog: ImpressionLog,
    private val clickInterface: PoiEndOverviewClickInterface,
) {

    fun createItems(topicsState: LoadState<PlaceRecommendPlaceResponse>?): List<Group> {
        val places = when (topicsState) {
            is LoadState.Loading -> return listOf(
                DividerItem(),
                SectionHeaderItem(R.string.poi_overview_topics_title, 19),
                RecommendedPlaceLoadingItem(),
            )
            is LoadState.Success -> topicsState.value.items.orEmpty()
            else -> emptyList()
        }
        if (places.isEmpty()) return emptyList()
        val items = ArrayList<Group>()
        items.add(DividerItem())
        items.add(SectionHeaderItem(R.string.poi_overview_topics_title, 19))
        places.forEachIndexed { index, place ->
            impressionLog.add(LogEntry("recommend", "poi", listOf(LogPosition(index + 1, mapOf("tgt_id" to place.gid)))))
            // Station and area are shown together, each where known ("Station A / Area B").
            val area = listOfNotNull(place.nearestStation, place.nearestArea).joinToString(" / ")
            items.add(RecommendedPlaceItem(place, area) { clickInterface.onPlaceClick(place.gid) })
        }
        viewModel.overviewLog.topicsLog = LogSection().apply { this.items.add(LogEntry("recommend", "poi")) }
        return items
    }
}
