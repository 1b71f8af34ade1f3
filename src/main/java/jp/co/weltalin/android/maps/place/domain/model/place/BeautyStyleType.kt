/*
 * Lists the beauty style kinds NAIL and HAIR, plus a _UNKNOWN constant.
 */
package jp.co.weltalin.android.maps.place.domain.model.place

enum class BeautyStyleType {
    NAIL,
    HAIR,
    _UNKNOWN
}
