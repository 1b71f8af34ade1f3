/*
 * Acts as an AndroidView update callback that fills a FrameLayout with a ComposeView rendering the
 * given content through RippleBoxContent.
 */
package app.iccard.dialog

import android.content.Context
import android.widget.FrameLayout
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView

// Adds the Compose content only once, on the first update of the layout.
class ComposeContentAttacher(
    private val context: Context,
    private val content: @Composable BoxScope.() -> Unit
) : (FrameLayout) -> Unit {
    override fun invoke(frameLayout: FrameLayout) {
        // On later updates the child already exists, so newer content is not attached.
        if (frameLayout.childCount == 0) {
            frameLayout.addView(
                ComposeView(context).apply {
                    setContent {
                        RippleBoxContent(content)
                    }
                }
            )
        }
    }
}
