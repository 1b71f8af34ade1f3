/*
 * Declares the composition local that TransitTheme.typography reads. Without a provider above the
 * caller, all five styles fall back to TextStyle.Default. Being static, changing a provided value
 * recomposes the whole subtree.
 */
package jp.co.weltalin.android.apps.transit.ui.compose.design

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle

internal object CustomTypographyLocal {
    // Initialize the CompositionLocal
    internal val LocalCustomTypography = staticCompositionLocalOf {
        CustomTypography(
            txtS = TextStyle.Default,
            txtM = TextStyle.Default,
            txtMRed = TextStyle.Default,
            txtL = TextStyle.Default,
            txtLL = TextStyle.Default,
        )
    }
}
