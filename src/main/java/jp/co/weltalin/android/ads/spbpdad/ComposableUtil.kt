/*
 * Shared Compose helpers. One is a clickable box that shows a tinted overlay while it is pressed.
 * Another converts Dp to sp using the current LocalDensity. The last is a remembered painter that
 * fills its whole area with one colour by tiling a single pixel.
 */
package jp.co.weltalin.android.ads.spbpdad

import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/**
 * Customize clickable modifier for HighlightBox effect.
 */
@Composable
internal fun HighlightClickable(
    modifier: Modifier = Modifier,
    color: Color,
    shape: RoundedCornerShape,
    onClick: () -> Unit,
    content: @Composable BoxScope.() -> Unit
) {
    // It is remembered so the same source survives recomposition, and a new one each time would
    // lose the pressed state.
    val interactionSource = remember { MutableInteractionSource() }
    // Reading .value subscribes this composable to press changes, so it recomposes when a press
    // starts and when it ends.
    val isPressed = interactionSource.collectIsPressedAsState().value

    // indication is null, so the Spacer overlay below is the only visual press feedback.
    Box(
        modifier = modifier
            .clickable(
                indication = null,
                interactionSource = interactionSource,
                onClick = onClick
            ),
        contentAlignment = Alignment.TopStart
    ) {
        content()
        // It is drawn after content and sized with matchParentSize, so it covers the content
        // without growing the Box. It stays transparent unless pressed.
        Spacer(
            Modifier
                .matchParentSize()
                .background(if (isPressed) color else Color.Transparent, shape)
        )
    }
}

/** @suppress */
@Composable
internal fun dpToSp(dp: Dp): TextUnit =
    with(LocalDensity.current) { dp.toSp() }

/** The text sizes' form of [dpToSp]: 11.dp.sp2dp() is 11dp as sp. */
@Composable
internal fun Dp.sp2dp(): TextUnit = dpToSp(this)

/** A [TiledBitmapPainter] that tiles one pixel of the given colour. */
@Composable
internal fun tiledPainter(color: Color): Painter = remember(color) {
    // This is a 1x1 ARGB_8888 bitmap holding the colour, and remember(color) rebuilds it only when
    // the colour changes.
    TiledBitmapPainter(Bitmap.createBitmap(intArrayOf(color.toArgb()), 1, 1, Bitmap.Config.ARGB_8888))
}
