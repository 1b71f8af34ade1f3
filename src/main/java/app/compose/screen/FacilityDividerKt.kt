/*
 * Draws the 1 dp horizontal rule that separates entries in the facility list, inset 5 dp at each
 * end over the primary surface colour.
 */
package app.compose.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import jp.co.weltalin.android.apps.transit.R

/**
 * 施設一覧の区切り線
 */
@Composable
fun Divider(modifier: Modifier = Modifier) {
    // Modifier order matters here: background comes before height and padding, so the surface
    // colour fills the whole full-width 1 dp strip while the line itself is drawn only inside the
    // 5 dp start and end insets.
    HorizontalDivider(
        modifier = modifier
            .background(
                colorResource(R.color.v1_surface_primary),
                shape = RectangleShape
            )
            .height(1.dp)
            .fillMaxWidth()
            .padding(
                start = 5.dp,
                end = 5.dp,
            ),
        // 区切り線の色を設定
        color = colorResource(id = R.color.v1_border_divider_high),
    )
}
