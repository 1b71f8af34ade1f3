package jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview

import java.util.Date
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.menu.MenuTabTag

/** The overview tab's taps: the rows call these, and the tab opens the screen, tab or page asked for. */
interface PoiEndOverviewClickInterface {
    fun onMenuWithDateClick(selectedTabTag: MenuTabTag, selectedDate: Date?, courseType: String?, courseGroup: String?)

    fun onMenuClick(menuId: String)

    fun onItemTabClick()

    fun onPhotoTabClick()

    fun onBeautyMenuTabClick()

    fun onStyleTabClick()

    fun onStyleClick(styleId: String)

    fun onMenuTabClick(selectedTabTag: MenuTabTag)

    fun onKuchikomiClick(kuchikomiId: String)

    fun onDesignerTabClick()

    fun onPlaceClick(placeId: String?)

    fun onPoiDataClick()

    fun onMediaClick(position: Int, mediaList: ArrayList<*>)

    fun onReviewClick(isSelectWriteReview: Boolean)

    fun onCouponTabClick()

    fun onUrlClick(url: String)

    fun onDesignerClick(designerId: String)
}
