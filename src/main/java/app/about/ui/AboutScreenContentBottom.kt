/*
 * Wraps BusLocationContainer around a description remembered from the given state with the flag
 * set to true.
 */
package app.about.ui

import androidx.compose.runtime.Composable
import jp.co.weltalin.android.apps.transit.util.ContentState

@Composable
private fun AboutScreenContentBottom(
    uiState: ContentState
) {
    BusLocationContainer(
        rememberDescription(true, uiState)
    )
}
