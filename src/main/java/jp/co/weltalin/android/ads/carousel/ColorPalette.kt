/*
 * Names the color modes: two defaults, light and dark, plus custom.
 */
package jp.co.weltalin.android.ads.carousel

internal class ColorPalette {
    internal enum class ColorType {
        DefaultLight,
        DefaultDark,
        Custom,
    }
}
