/*
 * Draws the stored Painter as a small, fixed-size image with a background when the object is
 * invoked inside a BoxScope.
 */
package jp.co.weltalin.android.ads.spbpdad

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

internal class IndicatorImageContent(private val painter: Painter) {

    @Composable
    operator fun BoxScope.invoke() {
        // Modifier order matters here. The background is applied before the 7 dp padding, so it
        // fills a 24 by 32 dp area around the 10 by 18 dp image. No content description is set.
        Image(
            modifier = Modifier
                .background(Color(0x80808080))
                .padding(7.dp)
                .size(width = 10.dp, height = 18.dp),
            painter = painter,
            contentDescription = null,
        )
    }

}
