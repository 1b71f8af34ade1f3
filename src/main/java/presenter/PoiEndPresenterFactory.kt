package presenter

import androidx.fragment.app.Fragment
import jp.co.weltalin.android.maps.place.domain.model.place.PoiEndTab
import jp.co.weltalin.android.maps.place.presentation.poiend.PoiEndTabHolder
import jp.co.weltalin.android.maps.place.presentation.poiend.getPoiEndViewModel

/** Hands the place screen's tabs their shared parts. */
object PoiEndPresenterFactory {
    /** The tab [fragment]'s holder of the place [poiId]'s per-tab data: the reviews' refresh event for the review tab. */
    fun create(fragment: Fragment, poiId: String): PoiEndTabHolder =
        PoiEndTabHolder(mapOf(PoiEndTab.REVIEW to fragment.requireParentFragment().getPoiEndViewModel().reviewsRefreshEvent))
}
