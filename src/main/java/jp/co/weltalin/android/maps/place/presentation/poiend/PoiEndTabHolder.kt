package jp.co.weltalin.android.maps.place.presentation.poiend

import androidx.lifecycle.LiveData
import jp.co.weltalin.android.maps.place.domain.model.place.PoiEndTab

/** The place screen's per-tab data, which each tab keeps observed while its view lives. */
class PoiEndTabHolder(val tabs: Map<PoiEndTab, LiveData<*>>) {
    /** The per-tab data, as the review tab names it. */
    val observables: Map<PoiEndTab, LiveData<*>>
        get() = tabs
}
