/*
 * Enumerates three host kinds, YMap, CarNavi and Transit, with no attached behavior.
 */
package jp.co.weltalin.android.maps.place.presentation.bridge

enum class HostType {
    YMap, CarNavi, Transit
}
