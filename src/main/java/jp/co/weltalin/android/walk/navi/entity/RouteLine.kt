package jp.co.weltalin.android.walk.navi.entity

/**
 * A drawable route segment with a flat latitude/longitude list.
 */
data class RouteLine(
    val points: List<Double>,
    // ルート線色種別
    val type: RouteLineType,
    val index: Int,
    val floor: Int?,
    val sectionPoint: SectionPoint?
)
