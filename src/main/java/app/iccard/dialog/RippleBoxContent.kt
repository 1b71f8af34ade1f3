/*
 * Wraps content in a plain Box aligned to top start, giving it a BoxScope, and serves as the root
 * that ComposeContentAttacher sets on its ComposeView.
 */
package app.iccard.dialog

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun RippleBoxContent(content: @Composable BoxScope.() -> Unit) {
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart
    ) {
        content()
    }
}
