/*
 * Shows a facility's heading block on the secondary surface colour, with subTitle in small 12 sp
 * text placed above title in larger 20 sp text, both in the primary text colour.
 */
package app.compose.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.co.weltalin.android.apps.transit.R

@Composable
fun FacilityNameSection(
    title: String,
    subTitle: String,
    modifier: Modifier = Modifier
) {
    // Background is applied before padding, so the secondary colour also fills the 5 dp margin
    // around both texts.
    Column(
        modifier = modifier
            .background(colorResource(id = R.color.v1_surface_secondary))
            .padding(5.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Although title is the first parameter, subTitle is drawn first and so appears above it.
        Text(
            text = subTitle,
            style = TextStyle(
                color = colorResource(id = R.color.v1_text_primary),
                fontSize = 12.sp
            )
        )
        Text(
            text = title,
            style = TextStyle(
                color = colorResource(id = R.color.v1_text_primary),
                fontSize = 20.sp
            )
        )
    }
}
