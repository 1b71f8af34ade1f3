/*
 * Draws a 1dp horizontal rule across the full width, inset 8dp from the start edge, in the
 * row-divider colour resource.
 */
package jp.co.weltalin.android.apps.transit.ui.compose.input.history

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import jp.co.weltalin.android.apps.transit.R

/**
*
* 境界線
*
* @params [modifier] Modifier
*/
@Composable
fun SectionDivider(
    modifier: Modifier = Modifier,
) {
    // The box is fixed at 1dp tall, matching the divider thickness, so the divider adds exactly
    // 1dp to the layout.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(1.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // Only the start side is padded, so the line begins 8dp in and runs to the end edge. The
        // thickness is set here explicitly rather than taken from the component default.
        HorizontalDivider(
            modifier = Modifier.padding(start = 8.dp),
            thickness = 1.dp,
            color = colorResource(R.color.v1_border_divider_row),
        )
    }
}
