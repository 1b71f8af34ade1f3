/*
 * Draws a horizontal row divider in the border color over a surface-colored background, inset from
 * the start edge. The JVM class for this file is named DividerKt2.
 */
@file:JvmName("DividerKt2")

package app.iccard.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import jp.co.weltalin.android.apps.transit.R

@Composable
fun Divider(modifier: Modifier = Modifier) {
    // Background comes before padding, so the surface color fills the full width including the
    // 16dp start inset, while the line starts only after it.
    HorizontalDivider(
        color = colorResource(R.color.v1_border_divider_row),
        modifier = modifier
            .background(colorResource(R.color.v1_surface_primary), RectangleShape)
            .padding(start = 16.dp),
    )
}
