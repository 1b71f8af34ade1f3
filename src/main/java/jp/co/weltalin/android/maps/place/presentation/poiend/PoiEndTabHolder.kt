package jp.co.weltalin.android.maps.place.presentation.poiend

import androidx.lifecycle.LiveData
import db.Event
import jp.co.weltalin.android.maps.place.domain.model.place.PoiEndTab
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.PlacePoiEndEvent

/**
 * The place screen's per-tab data, which each tab keeps observed while its view lives; a tab's holder also selects
 * tabs through the place screen's [selectTabEvent] and hands events to the tabs through its [eventViewModel].
 */
class PoiEndTabHolder(
    val tabs: Map<PoiEndTab, LiveData<*>>,
    private val selectTabEvent: Event<PoiEndTab>? = null,
    private val eventViewModel: PoiEndEventViewModel? = null
) {
    fun selectTab(tab: PoiEndTab) {
        selectTabEvent?.value = tab
    }

    fun sendEvent(event: PlacePoiEndEvent) {
        eventViewModel?.produce(event)
    }
}
