package jp.co.weltalin.android.maps.place.presentation.poiend

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import db.Event
import jp.co.weltalin.android.maps.place.domain.model.place.PoiEndTab
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.PlacePoiEndEvent

/**
 * The place screen's tab events: [produce] selects the event's tab (through the place screen's
 * [selectTabEvent]) and hands the event to the tabs ([event]), such as the menu section to show.
 */
class PoiEndEventViewModel(private val selectTabEvent: Event<PoiEndTab>) : ViewModel() {

    val event = MutableLiveData<PlacePoiEndEvent>()

    fun produce(placePoiEndEvent: PlacePoiEndEvent) {
        event.value = placePoiEndEvent
        selectTabEvent.value = placePoiEndEvent.tab
    }

    class Factory(private val selectTabEvent: Event<PoiEndTab>) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = PoiEndEventViewModel(selectTabEvent) as T
    }
}
