/*
 * Lists the three units a carousel text size can be given in.
 */
package jp.co.weltalin.android.ads

enum class YJDynamicCarouselTextUnit {
    DIP,
    PX,
    SP
}
