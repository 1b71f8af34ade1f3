/*
 * Lists four constants, one per overview section, in fixed declaration order.
 */
package jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview

internal enum class PoiEndOverviewSavedStateSection {
    RESERVATION, MENU_BOOK, COUPON, RECOMMENDED_POI
}
