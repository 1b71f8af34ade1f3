/*
 * Lists carousel border width choices, each holding a float width, or null for NONE.
 */
package jp.co.weltalin.android.ads

enum class YJDynamicCarouselBorderWidthType(val width: Float?) {
    NONE(null),
    THIN(0.5f),
    REGULAR(1.0f)
}
