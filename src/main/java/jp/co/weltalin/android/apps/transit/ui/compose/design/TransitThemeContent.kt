/*
 * Wraps content in MaterialTheme with its default colors, typography and shapes.
 */
package jp.co.weltalin.android.apps.transit.ui.compose.design

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
fun TransitTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        content = content
    )
}
