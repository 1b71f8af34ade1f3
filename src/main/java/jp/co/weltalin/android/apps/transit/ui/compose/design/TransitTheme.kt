/*
 * Gives composables the CustomTypography provided nearest above them, read from the composition
 * local.
 */
package jp.co.weltalin.android.apps.transit.ui.compose.design

import androidx.compose.runtime.Composable

object TransitTheme {
    val typography: CustomTypography
        @Composable
        get() = CustomTypographyLocal.LocalCustomTypography.current
}
