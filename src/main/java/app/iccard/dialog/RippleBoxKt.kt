@file:JvmName("RippleBoxKt")

package app.iccard.dialog

import androidx.annotation.ColorRes
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import jp.co.weltalin.android.apps.transit.R

@Composable
fun RippleBox(
    modifier: Modifier,
    onClick: () -> Unit,
    @ColorRes colorResId: Int = R.color.v1_surface_list_ripple,
    content: @Composable BoxScope.() -> Unit
) {
    val context = LocalContext.current

    // AndroidView calls the factory only when it first creates the view, so this is rebuilt only
    // when the color changes; the handler is read from the latest composition on each click.
    val currentOnClick = rememberUpdatedState(onClick)
    val factory = remember(colorResId) { RippleClickViewFactory(colorResId, { currentOnClick.value() }) }
    val update = remember(context, content) { ComposeContentAttacher(context, content) }

    AndroidView(
        factory = factory,
        modifier = modifier,
        update = update
    )
}
