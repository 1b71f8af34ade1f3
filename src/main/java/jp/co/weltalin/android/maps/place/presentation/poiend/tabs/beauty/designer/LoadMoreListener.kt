package jp.co.weltalin.android.maps.place.presentation.poiend.tabs.beauty.designer

import androidx.lifecycle.ViewModelProvider

/** The designer list's paging: asks the tab's view model (kept by the place screen) for the next page. */
class LoadMoreListener(private val fragment: PoiEndBeautyDesignerTabFragment) : Runnable {
    override fun run() {
        ViewModelProvider(fragment.requireParentFragment())[BeautyDesignerViewModel::class.java].loadNext()
    }
}
