/*
 * Holds the fixed colors that PrivacyPolicyTheme puts into its light and dark schemes, written as
 * ARGB hex with alpha first. For example, 0xBA000000 is black at alpha 186 of 255.
 */
package privacy.theme

import androidx.compose.ui.graphics.Color

object AppColors {

    // 基本のライトテーマ
    internal val lightPrimary = Color(0xFF1A75FF)
    internal val lightOnPrimary = Color(0xFFFFFFFF)
    internal val lightSurface = Color(0xFFFFFFFF)

    internal val lightTranslucentPrimary = Color(0xBA000000)
    internal val lightTranslucentSecondary = Color(0x99000000)

    // 基本のダークテーマ
    internal val darkPrimary = Color(0xFF3D8AFF)
    internal val darkOnPrimary = Color(0xBA000000)
    internal val darkSecondary = Color(0xB5FFFFFF)
    internal val darkSurface = Color(0xE3222222)
    internal val darkOnSurface = Color(0xE3FFFFFF)

    /**
     * Alpha 0x80 is 128 of 255, so this is black at about half opacity.
     */
    internal val scrim = Color(0x80000000)

    /**
     * 0xFF666666 を不透明度70%にした色。
     */
    val faintRed = Color(0xFF666666).copy(alpha = 0.7f)
}
