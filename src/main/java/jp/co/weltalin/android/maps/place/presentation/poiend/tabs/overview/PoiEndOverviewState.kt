package jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview

import jp.co.weltalin.android.maps.place.data.repository.place.response.BeautyStyleResponse
import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceCouponResponse
import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceCoursePlanResponse
import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceDesignersResponse
import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceMenuBookResponse
import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceMenuResponse
import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceRecommendPlaceResponse
import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceReviewsResponse
import jp.co.weltalin.android.maps.place.domain.model.place.LatLng
import state.LoadState

/**
 * The overview tab's sections as they load from the place server; the tab rebuilds its list from this and
 * the place detail. A null section is one the place has nothing loaded for (it shows no rows).
 */
data class PoiEndOverviewState(
    val infoItems: InfoItemsState = InfoItemsState(),
    val planState: PlanState = PlanState(),
    val isCongestionHidden: Boolean = false,
    val cmsState: CmsState = CmsState(),
    val menuCourseState: LoadState<PlaceMenuResponse>? = null,
    val beautyMenuState: LoadState<PlaceMenuResponse>? = null,
    val designerState: LoadState<PlaceDesignersResponse>? = null,
    val styleState: LoadState<BeautyStyleResponse>? = null,
    val mapState: MapState? = null,
    val reviewState: LoadState<PlaceReviewsResponse>? = null,
    val topicsState: LoadState<PlaceRecommendPlaceResponse>? = null,
)

/** The place's coupons and menu-book photos, shown under its basic info. */
data class InfoItemsState(
    val coupons: LoadState<PlaceCouponResponse>? = null,
    val menuBook: LoadState<PlaceMenuBookResponse>? = null,
)

/** The course plans for the chosen day ("yyyyMMdd"), time ("HHmm") and party size; [plans] as they load. */
data class PlanState(
    val date: String = "",
    val time: String = "",
    val person: Int? = null,
    val plans: LoadState<PlaceCoursePlanResponse>? = null,
)

/** A gourmet place's menus and the menus its visitors posted. */
data class CmsState(
    val menus: LoadState<PlaceMenuResponse>? = null,
    val userMenus: LoadState<PlaceMenuResponse>? = null,
)

/** The map section: the place's name and position. */
data class MapState(val name: String, val latLng: LatLng)
