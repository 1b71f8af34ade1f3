/*
 * Colour categories used to draw each RouteLine.
 */
package jp.co.weltalin.android.walk.navi.entity

// ルート線色種別
enum class RouteLineType {
    TOLL,
    CAR,
    PUBLIC,
    WALK,
    UNSELECTED,
    CONGESTION,
    JAM,
    OTHER
}
