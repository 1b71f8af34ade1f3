/*
 * Holds two neighbouring coordinates and their index range; null and -1 mean unset.
 */
package jp.co.weltalin.android.walk.navi.entity

import jp.co.weltalin.android.walk.navi.navikit.core.NKLatLng

data class SectionPoint(
        var before: NKLatLng? = null,
        var next: NKLatLng? = null,
        var fromIndex: Int = -1,
        var toIndex: Int = -1,
)
