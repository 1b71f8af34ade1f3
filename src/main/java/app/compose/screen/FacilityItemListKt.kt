/*
 * Renders facilities as a vertical column of two-line entries, each a bold name above its guidance
 * lines text. FacilityItemList walks the given list in order and emits one FacilityItem per
 * element, placing a Divider between neighbouring entries but never after the last one.
 */
package app.compose.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.co.weltalin.android.apps.transit.R
import station.model.FacilityInfo
import java.util.ArrayList

/**
 * Lays out one entry with the title at 16 sp bold above the subtitle at 14 sp, both full width
 * with 10 dp side insets; the subtitle's extra 10 dp bottom padding adds to the column's own 5 dp.
 */
@Composable
fun FacilityItem(
    title: String,
    subTitle: String,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .padding(top = 5.dp, bottom = 5.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 10.dp, end = 10.dp),
            style = TextStyle(
                color = colorResource(id = R.color.v1_text_primary),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        )
        Text(
            text = subTitle,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 10.dp, end = 10.dp, bottom = 10.dp),
            style = TextStyle(
                color = colorResource(id = R.color.v1_text_primary),
                fontSize = 14.sp
            )
        )
    }
}

/**
 * Unlike FacilityItem, the modifier has no default, and the primary surface background is chained
 * after whatever the caller passes in.
 */
@Composable
fun FacilityItemList(
    modifier: Modifier,
    facilityItemList: ArrayList<FacilityInfo>
) {
    Column(
        modifier = modifier
            .background(colorResource(id = R.color.v1_surface_primary)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        facilityItemList
            .forEachIndexed { index, item ->
                FacilityItem(
                    title = item.name,
                    subTitle = item.guidanceLines
                )
                // For three items, indices 0 and 1 each get a divider and index 2 does not, giving
                // two dividers; an empty list draws nothing and a single item draws none.
                if (index != facilityItemList.size - 1) {
                    Divider()
                }
            }
    }
}
