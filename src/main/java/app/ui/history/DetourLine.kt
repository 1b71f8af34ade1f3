/*
 * Draws the detour panel as a Compose block that is shown only while expanded is true. It has a
 * tinted full-width column holding one padded row: a bold red label on the left and, beside it,
 * the line names stacked top to bottom. A 2dp border strip closes the panel. The caller supplies
 * the outer modifier, the expanded flag and the names.
 */
package app.ui.history

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.compose.design.TransitTheme

@Composable
fun DetourLine(modifier: Modifier, expanded: Boolean, lineNames: List<String>) {
    // When collapsed, nothing is emitted, so the panel takes up no space.
    if (expanded) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = modifier
                .fillMaxWidth()
                .background(colorResource(id = R.color.v1_surface_negative))) {

            // Padding of 10dp all round, and 10dp between the label and the names column.
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(10.dp), modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp)) {
                Text(
                    text = stringResource(id = R.string.label_detour_target),
                    style = TransitTheme.typography.txtMRed,
                    fontWeight = FontWeight.Bold
                )
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // One Text per name, in list order; an empty list leaves the label standing
                    // alone.
                    lineNames.forEach { line ->
                        Text(line, style = TransitTheme.typography.txtM)
                    }
                }
            }
            // Drawn after the row, so it sits as a separator along the bottom of the panel.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(2.dp)
                    .background(colorResource(id = R.color.v1_border_negative)))
        }
    }
}
