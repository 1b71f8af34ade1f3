package cg

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import db.Event
import jp.co.weltalin.android.maps.place.domain.model.place.PoiEndTab
import jp.co.weltalin.android.maps.place.presentation.poiend.getParentPoiEndEventViewModel
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.PlacePoiEndEvent

/** A tab's view of the place screen [poiEndId]'s events: for each tab, the events aimed at it. */
class PoiEndTabHolder(val poiEndId: String, source: LiveData<PlacePoiEndEvent>) {
    val events: Map<PoiEndTab, LiveData<PlacePoiEndEvent>> = PoiEndTab.values().associateWith { tab ->
        MediatorLiveData<PlacePoiEndEvent>().apply { addSource(source) { if (it.tab == tab) value = it } }
    }
}

object PoiEndPresenterFactory {
    /** The events of the place screen that hosts [fragment]. */
    fun create(fragment: Fragment, poiEndId: String) =
        PoiEndTabHolder(poiEndId, fragment.getParentPoiEndEventViewModel(Event()).event)
}
