/*
 * Names HAIR, NAIL and UNKNOWN sub types, each with an identical raw string.
 */
package jp.co.weltalin.android.maps.place.domain.model.place

enum class PoiCategorySubType(val rawValue: String) {
    HAIR("HAIR"),
    NAIL("NAIL"),
    UNKNOWN("UNKNOWN");

    companion object
}
