package jp.co.weltalin.android.maps.place.presentation.poiend

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import java.time.Duration
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.domain.model.place.BusinessState
import jp.co.weltalin.android.maps.place.domain.model.place.MenuTabFilter
import jp.co.weltalin.android.maps.place.domain.model.place.PlaceDetail
import jp.co.weltalin.android.maps.place.domain.model.place.PoiCategory
import jp.co.weltalin.android.maps.place.domain.model.place.PoiCategorySubType
import jp.co.weltalin.android.maps.place.domain.model.place.PoiEndTab
import jp.co.weltalin.android.maps.place.domain.model.place.SmokingType
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.PlacePoiEndEvent
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.coupon.PoiEndCouponFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tabholder.TabHolderResolver

/**
 * The place's details as the tabs read them: the place screen (PoiEndFragment, opened for a place) loads the place
 * from the place API on a local server and hands its details to the tabs; a tab selects another tab through its holder.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PlaceDetailTest {

    @get:Rule
    val api = LocalApiServer("place.api.server")

    private fun openPlace(): PoiEndFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = PoiEndFragment.newInstance("G1", PlacePoiEndEvent.Overview(), null)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    @Test
    fun theTabsGetThePlacesDetailsFromItsAnswer() {
        api.serve("/v1/places/G1") {
            200 to """{"name":"Salon One","businessHour":{"status":"OPEN","currentLabel":"Open now"},
                "businessCategory":{"id":1,"type":"BEAUTY","subType":"NAIL"},
                "smokingInfo":{"nonSmoking":true,"separationSmoking":true,
                "separationSmokingTypes":["SMOKING_ROOM","BALCONY"]},
                "cmsMenus":[{"name":"Cut","isRecommended":true},{"name":"Color"}],
                "availableTabs":[{"id":"menu","label":"Menu","filters":[{"value":"course","label":"Courses"}]}],
                "topics":[{"id":"T1","title":"Spring"}],"beautyInfo":{"salonId":"S1"},
                "slicedCoupons":{"items":[],"totalCount":0}}"""
        }
        val viewModel = openPlace().viewModel
        waitFor { viewModel.placeDetailEvent.value != null }
        val detail = viewModel.placeDetail.value!!.dataOrNull()!!
        assertEquals(detail, viewModel.placeDetailEvent.value)
        assertEquals(BusinessState.OPEN, detail.businessState)
        assertEquals("Open now", detail.businessHours.label)
        assertEquals(PlaceDetail.CategoryInfo(PoiCategory.BEAUTY, listOf(PoiCategorySubType.NAIL)), detail.categoryInfo)
        // A separation type the app does not know is left out.
        assertEquals(listOf(SmokingType.NO_SMOKING, SmokingType.SMOKING_ROOM), detail.smokingTypes)
        assertEquals(listOf("Cut"), detail.recommendedMenus.map { it.name })
        assertEquals(listOf(PlaceDetail.MenuTab(MenuTabFilter.course, "Courses")), detail.menuTabs)
        assertEquals(listOf("T1"), detail.topics.map { it.id })
        assertEquals("S1", detail.beautyInfo.salonId)
        assertEquals(null, detail.seat)
    }

    @Test
    fun aTabSelectsAnotherTabThroughItsHolder() {
        api.serve("/v1/places/G1") {
            200 to """{"name":"Cafe One","availableTabs":[{"id":"coupon","label":"Coupons"},
                {"id":"photo","label":"Photos"}],"slicedCoupons":{"items":[],"totalCount":0}}"""
        }
        api.serve("/v1/places/G1/coupons") { 200 to """{"totalCount":0,"items":[]}""" }
        val poiEnd = openPlace()
        waitFor { poiEnd.childFragmentManager.fragments.any { it is PoiEndCouponFragment } }
        val couponTab = poiEnd.childFragmentManager.fragments.first { it is PoiEndCouponFragment }
        val pager = poiEnd.requireView().findViewById<ViewPager2>(R.id.poi_end_pager)
        assertEquals(0, pager.currentItem)
        TabHolderResolver.resolve(couponTab, poiEnd.viewModel.tabHolderSource).selectTab(PoiEndTab.PHOTO)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, pager.currentItem)
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }
}
