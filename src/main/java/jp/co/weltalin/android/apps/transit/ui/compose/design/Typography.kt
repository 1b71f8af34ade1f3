package jp.co.weltalin.android.apps.transit.ui.compose.design

import androidx.compose.runtime.Composable

/**
 * The app's text styles in the current composition, as TransitTheme.typography gives them.
 */
@Composable
fun getTypography(): CustomTypography = CustomTypographyLocal.LocalCustomTypography.current
