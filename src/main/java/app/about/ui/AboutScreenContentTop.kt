/*
 * Wraps TimeTableContainer around a description remembered from the given state with the flag set
 * to false.
 */
package app.about.ui

import androidx.compose.runtime.Composable
import jp.co.weltalin.android.apps.transit.util.ContentState

@Composable
private fun AboutScreenContentTop(
    uiState: ContentState
) {
    TimeTableContainer(
        rememberDescription(false, uiState)
    )
}
