package jp.co.weltalin.android.ads

/**
 * The corner of the ad that the information icon overlay sits in.
 */
enum class YJIIconOverlayPosition {
    TOP_RIGHT,
    TOP_LEFT,
    BOTTOM_RIGHT
}
