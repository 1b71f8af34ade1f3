/*
 * Shows the bus-location description as parsed HTML inside a classic TextView, so that upstream
 * anchors stay tappable.
 */
package app.about.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat

@Composable
fun BusLocationContainer(
    descriptionHtml: String,
    modifier: Modifier = Modifier,
) {
    // The factory creates the view once, and update parses descriptionHtml again on each
    // recomposition.
    AndroidView(
        factory = remember { DescriptionTextViewFactory() },
        modifier = modifier.paddedFullWidth(),
        update = { textView ->
            textView.text = HtmlCompat.fromHtml(descriptionHtml, HtmlCompat.FROM_HTML_MODE_LEGACY)
        },
    )
}
