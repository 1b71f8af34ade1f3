/*
 * Holds five text styles that composables read through TransitTheme.typography. @Immutable lets
 * Compose treat instances as stable.
 */
package jp.co.weltalin.android.apps.transit.ui.compose.design

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle

@Immutable
data class CustomTypography(
    val txtS: TextStyle,
    val txtM: TextStyle,
    val txtMRed: TextStyle,
    val txtL: TextStyle,
    val txtLL: TextStyle,
)
