/*
 * Renders one row of a detour-target list as a tinted, clickable band followed by a thin divider.
 * The band shows a bold numbered label, the line name with optional station text, and a checkbox.
 * Tapping the band or the checkbox reports the toggled state through onCheckedChange, while the
 * checked value itself stays owned by the caller.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import app.iccard.dialog.CommonCheckBox
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.compose.design.getTypography

@Composable
fun DetourLineListItem(
    index: Int,
    lineName: String,
    detourStations: String?,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A click sends the negation of the current checked value, so the row behaves as a toggle
        // only if the caller feeds the new value back into checked.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(R.color.v1_surface_negative))
                .clickable(
                    onClick = {
                        onCheckedChange(!checked)
                    }
                )
                .padding(start = 10.dp, end = 10.dp, top = 5.dp, bottom = 5.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The localized prefix is concatenated directly with index + 1, so index 0
                // displays as 1 and no separator is inserted.
                Text(
                    text = stringResource(R.string.label_detour_target) + (index + 1),
                    modifier = Modifier.padding(end = 10.dp),
                    fontWeight = FontWeight.Bold,
                    style = getTypography().txtM
                )

                // weight(1f) gives this column all width left after the label and checkbox, which
                // pushes the checkbox to the row's end.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(top = 3.dp, bottom = 3.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = lineName,
                        style = getTypography().txtM
                    )

                    // Null and empty strings both skip the second line, leaving only the line
                    // name.
                    if (!detourStations.isNullOrEmpty()) {
                        Text(
                            text = detourStations,
                            style = getTypography().txtM
                        )
                    }
                }

                // The checkbox forwards its own new value, matching the toggle computed by the
                // band click.
                CommonCheckBox(
                    modifier = Modifier.padding(4.dp),
                    checked = checked,
                    onCheckedChange = onCheckedChange
                )
            }
        }

        // Full-width 2dp divider drawn below the band, outside its padding.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(R.color.v1_border_negative))
                .height(2.dp)
        )
    }
}
