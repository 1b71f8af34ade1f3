/*
 * Shows a walking-speed help dialog that lists four speed options, each drawn as an icon beside
 * its label. A fixed list pairs a drawable resource with a string resource, and the content lambda
 * turns each pair into one row in list order, so the first pair is the top row. The title, help
 * icon and close button are passed to CommonDialog2.showDialog. The caller's onDismissRequest is
 * wired to both the dismiss request and the close button.
 */
package app.ui.compose2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.iccard.dialog.CommonDialog2
import jp.co.weltalin.android.apps.transit.R

@Composable
fun WalkSpeedDialog(onDismissRequest: () -> Unit) {

    // Each pair holds the drawable id first and the string id second, and the destructuring below
    // relies on that order. Adding a pair adds a row.
    val items = listOf(
        R.drawable.option_walk_speed_01 to R.string.walk_speed_1,
        R.drawable.option_walk_speed_02 to R.string.walk_speed_2,
        R.drawable.option_walk_speed_03 to R.string.walk_speed_3,
        R.drawable.option_walk_speed_04 to R.string.walk_speed_4
    )
    CommonDialog2.showDialog(
        title = stringResource(R.string.label_walk_speed_title),
        painter = painterResource(id = R.drawable.icon_help),
        onDismissRequest = onDismissRequest,
        dismissButton = @Composable {
            DialogButton(
                text = stringResource(R.string.button_close),
                onClick = onDismissRequest
            )
        },
        content = @Composable {
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                items.forEach { (imageRes: Int, stringRes: Int) ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Every icon is drawn at a fixed 52 by 38 dp and gets the same content
                        // description, so each row is told apart only by its Text label.
                        Icon(
                            modifier = Modifier.size(52.dp, 38.dp),
                            painter = painterResource(id = imageRes),
                            contentDescription = stringResource(R.string.walk_speed_icon_description)
                        )
                        // The 8 dp gap between icon and label matches the 8 dp vertical spacing
                        // between rows.
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(
                            text = stringResource(stringRes),
                            color = colorResource(id = R.color.v1_text_primary),
                            fontSize = 14.sp
                        )
                    }
                }
            }
        }
    )
}
