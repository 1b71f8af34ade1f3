package jp.co.weltalin.android.ads.spbpdad.theme

import androidx.compose.ui.graphics.Color

/**
 * The carousel's colours, one set for the light theme and one for the dark; the carousel reads the
 * set through YJSpbpDynamicCarouselView.LocalColorPalette.
 */
internal class ColorPalette(
    val adBackground: Color,
    val adBorder: Color,
    val principalText: Color,
    val cardBackground: Color,
    val cardBorder: Color,
    val cardTextBackground: Color,
    val cardItemText: Color,
    val cardPriceText: Color,
    val cardRatingText: Color,
    /** Tile colour drawn where an item image is missing or fails to load. */
    val noImage: Color,
) {
    companion object {
        val LIGHT = ColorPalette(
            adBackground = Color(0xFFFFFFFF),
            adBorder = Color(0xFFDDDDDD),
            principalText = Color(0xFF757575),
            cardBackground = Color(0xFFFFFFFF),
            cardBorder = Color(0xFFDDDDDD),
            cardTextBackground = Color(0xE6FFFFFF),
            cardItemText = Color(0xFF333333),
            cardPriceText = Color(0xFFE60012),
            cardRatingText = Color(0xFF757575),
            noImage = Color(0xFFEEEEEE),
        )
        val DARK = ColorPalette(
            adBackground = Color(0xFF1E1E1E),
            adBorder = Color(0xFF424242),
            principalText = Color(0xFFBDBDBD),
            cardBackground = Color(0xFF2C2C2C),
            cardBorder = Color(0xFF424242),
            cardTextBackground = Color(0xE62C2C2C),
            cardItemText = Color(0xFFEEEEEE),
            cardPriceText = Color(0xFFFF5A5F),
            cardRatingText = Color(0xFFBDBDBD),
            noImage = Color(0xFF3A3A3A),
        )
    }
}
