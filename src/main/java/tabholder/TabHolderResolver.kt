package tabholder

import androidx.fragment.app.Fragment
import db.Event
import jp.co.weltalin.android.maps.place.domain.model.place.PoiEndTab
import jp.co.weltalin.android.maps.place.presentation.poiend.PoiEndTabHolder
import jp.co.weltalin.android.maps.place.presentation.poiend.getParentPoiEndEventViewModel

/** Finds a tab's holder: the place screen (the tab's parent) selects tabs through [source] and takes its events. */
object TabHolderResolver {
    fun resolve(fragment: Fragment, source: Event<PoiEndTab>): PoiEndTabHolder =
        PoiEndTabHolder(emptyMap(), source, fragment.getParentPoiEndEventViewModel(source))
}
