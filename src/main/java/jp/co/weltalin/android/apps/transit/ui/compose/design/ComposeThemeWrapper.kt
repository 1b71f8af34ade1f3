package jp.co.weltalin.android.apps.transit.ui.compose.design

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda

/**
 * Wraps screen content in the app's theme. Called as ComposeThemeWrapper { } or
 * ComposeThemeWrapper.Theme { }.
 */
object ComposeThemeWrapper {
    @Composable
    operator fun invoke(content: @Composable () -> Unit) {
        Theme(content)
    }

    @Composable
    fun Theme(content: @Composable () -> Unit) {
        TransitTheme(content)
    }

    /**
     * The entry that ContentLambda re-runs on recomposition.
     */
    @JvmStatic
    @Composable
    fun wrap(content: ComposableLambda) {
        val composer = currentComposer
        Theme { content.invoke(composer, 0) }
    }
}
