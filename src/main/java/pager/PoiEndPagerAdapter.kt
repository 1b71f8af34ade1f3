package pager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import jp.co.weltalin.android.maps.place.domain.model.place.PoiEndTab
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.beauty.designer.PoiEndBeautyDesignerTabFragment
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.beauty.menu.PoiEndBeautyMenuTabFragment
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.beauty.style.PoiEndBeautyStyleTabFragment
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.photo.PoiEndPhotoTabFragment
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.coupon.PoiEndCouponFragment
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.notice.PoiEndNoticeFragment
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.review.PoiEndReviewTabFragment
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview.PoiEndOverviewFragment

/** One tab of the place screen: which tab, and its label from the place API. */
data class PoiEndTabItem(val tab: PoiEndTab, val label: String)

/**
 * The place screen's tab pages ([poiEndPhotoTab], in tab order): each tab's page is made by its entry in
 * [pages]; the place screen lists only the tabs that have one.
 */
class PoiEndPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    var poiEndPhotoTab: List<PoiEndTabItem> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = poiEndPhotoTab.size

    override fun createFragment(position: Int): Fragment = pages.getValue(poiEndPhotoTab[position].tab)()

    companion object {
        /** The page of each tab whose screen is in the build. */
        val pages: Map<PoiEndTab, () -> Fragment> = mapOf(
            PoiEndTab.COUPON to { PoiEndCouponFragment() },
            PoiEndTab.DESIGNER to { PoiEndBeautyDesignerTabFragment() },
            PoiEndTab.PHOTO to { PoiEndPhotoTabFragment() },
            PoiEndTab.NOTICE to { PoiEndNoticeFragment() },
            PoiEndTab.REVIEW to { PoiEndReviewTabFragment() },
            PoiEndTab.BEAUTY_MENU to { PoiEndBeautyMenuTabFragment() },
            PoiEndTab.STYLE to { PoiEndBeautyStyleTabFragment() },
            PoiEndTab.OVERVIEW to { PoiEndOverviewFragment() }
        )
    }
}
