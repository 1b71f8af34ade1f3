package factory

import androidx.fragment.app.Fragment
import jp.co.weltalin.android.maps.place.presentation.poiend.PoiEndTabHolder

/** Hands the place screen's tabs their shared parts. */
object PoiEndPresenterFactory {
    /** The place screen's tab holder, [source], for the tab [fragment]. */
    fun obtainTabHolder(fragment: Fragment, source: PoiEndTabHolder): PoiEndTabHolder = source
}
