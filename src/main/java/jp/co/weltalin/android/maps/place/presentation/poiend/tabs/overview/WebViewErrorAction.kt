package jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/** The congestion forecast page failed to load: the tab ([fragment]) hides its congestion section. */
class WebViewErrorAction(private val fragment: Fragment) : () -> Unit {
    override fun invoke() {
        ViewModelProvider(fragment.requireParentFragment())[PoiEndOverviewViewModel::class.java].hideCongestion()
    }
}
