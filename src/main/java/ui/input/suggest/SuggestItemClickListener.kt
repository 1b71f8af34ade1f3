/*
 * Handles taps on rows of the input suggestion list by dispatching on the row type stored in the
 * view's tag. Station rows and home/work rows are wrapped in a StationDataHolder and posted on the
 * default EventBus. A "more" row replaces its section's state with a count of all its items and
 * refreshes the adapter. A free-word row picks a location type from the page type and section and
 * passes it to the suggest view.
 */
package ui.input.suggest

import android.view.View
import app.ads.measurement.ScreenLogger
import app.model.StationDataHolder
import jp.co.weltalin.android.apps.transit.ui.activity.FreeWordActivity
import jp.co.weltalin.android.apps.transit.ui.activity.InputActivity
import jp.co.weltalin.android.apps.transit.ui.adapter.InputSuggestListAdapter
import jp.co.weltalin.android.apps.transit.ui.view.custom.SectionListView
import jp.co.weltalin.android.apps.transit.ui.view.input.InputSuggestView
import de.greenrobot.event.EventBus

/**
 * Suggest一覧タップ時のListenerクラス
 */
internal class SuggestItemClickListener(
    private val suggestView: InputSuggestView,
    private val isBusEnabled: Boolean,
    private val keyword: String,
    private val tracker: ScreenLogger?,
) : SectionListView.ItemClickListener() {
    override fun onItemClick(section: Int, view: View?, child: Int) {
        // A null view, or a tag that is not a ListItemType, returns early, so untagged rows are
        // ignored.
        when (view?.tag as? InputSuggestListAdapter.ListItemType ?: return) {
            InputSuggestListAdapter.ListItemType.Normal -> suggestView.adapter?.run {
                getChildItem(section, child).apply {
                    // An item with a null name exits the run block, so nothing is posted.
                    if (name == null) {
                        return@run
                    }
                }.let { station ->
                    val holder = StationDataHolder().apply {
                        this.station = station
                        val type = InputSuggestListAdapter.SectionType.Station
                        // These indices come from the adapter's hasHomeOrWork, whereas the Lip
                        // branch uses isBusEnabled.
                        val stationIndex = type.getIndex(hasHomeOrWork)
                        val busIndex = InputSuggestListAdapter.SectionType.Bus.getIndex(hasHomeOrWork)
                        val stationRows = getRowLimit(stationIndex)
                        val offset = stationRows + getRowLimit(busIndex)
                        // startIndex is a 1-based position counted across sections. With a station
                        // limit of 3, a bus limit of 2 and child 0, the station section gives 1,
                        // the bus section gives 4, and any other section gives 6.
                        this.startIndex = when (section) {
                            stationIndex -> child.plus(1)
                            busIndex -> child.plus(stationRows).plus(1)
                            else -> child.plus(offset).plus(1)
                        }
                        // endIndex is the 1-based position within the tapped section only.
                        this.endIndex = child.plus(1)
                    }
                    EventBus.getDefault().post(holder)
                }
            }

            InputSuggestListAdapter.ListItemType.More -> suggestView.adapter?.run {
                // The count equals the section's full item count, and notifyDataSetChanged makes
                // the list re-render with it.
                itemStates[section] = InputSuggestListAdapter.ListItemState.CountState(sectionItems[section].size)
                notifyDataSetChanged()
            }

            InputSuggestListAdapter.ListItemType.Lip ->
                when (suggestView.pageType) {
                    // On spot-only pages every free-word tap maps to SPOT, whatever the section.
                    InputActivity.PageType.SPOT_ONLY -> FreeWordActivity.LocationType.SPOT
                    else -> {
                        val stationSectionIndex = InputSuggestListAdapter.SectionType.Station.getIndex(isBusEnabled)
                        val busSectionIndex = InputSuggestListAdapter.SectionType.Bus.getIndex(isBusEnabled)
                        val freeSectionIndex = InputSuggestListAdapter.SectionType.Spot.getIndex(isBusEnabled)
                        // A section matching none of the three indices yields null, so the apply
                        // below skips selectLocation.
                        when (section) {
                            stationSectionIndex -> FreeWordActivity.LocationType.STATION
                            busSectionIndex -> FreeWordActivity.LocationType.BUS
                            freeSectionIndex -> FreeWordActivity.LocationType.SPOT
                            else -> null
                        }
                    }
                }?.apply {
                    suggestView.selectLocation(keyword, section, this)
                }

            InputSuggestListAdapter.ListItemType.HomeOrWork -> {
                // The click is logged before the adapter is checked, so it is recorded even when
                // the adapter is null.
                tracker?.logClick(
                    "suggest",
                    "rgspt",
                    "1",
                )
                suggestView.adapter?.run {
                    // Unlike Normal rows, there is no name check here and no start or end index is
                    // set.
                    StationDataHolder().apply { station = getChildItem(section, child) }
                }?.apply { EventBus.getDefault().post(this) }
            }
        }
    }

    fun onFooterClick(view: View?) {
        // NOP
    }
}
