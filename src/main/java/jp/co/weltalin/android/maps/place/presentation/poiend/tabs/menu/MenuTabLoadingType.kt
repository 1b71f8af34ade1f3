/*
 * Menu tab loading states: a full loading display, or hidden.
 */
package jp.co.weltalin.android.maps.place.presentation.poiend.tabs.menu

internal enum class MenuTabLoadingType {
    FullLoading,
    Hide
}
