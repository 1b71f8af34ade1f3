package telmevel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.co.weltalin.android.apps.transit.R

/**
 * The route detail's snackbar offering to register the route's lines for operation notices: a
 * close button (white label) and a register button (black label on white) on a dark bar, shown
 * only while [visible].
 */
@Composable
fun registerRailNotificationSnackbar(
    onRegisterClicked: () -> Unit,
    onDismissClicked: () -> Unit,
    visible: Boolean,
) {
    if (!visible) {
        return
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
            .background(Color(0xFF323232), RoundedCornerShape(4.dp))
            .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TextButton(onClick = onDismissClicked) {
            Text(
                text = stringResource(R.string.register_rail_notification_snackbar_btn_close),
                style = TextStyle(color = Color.White, fontSize = 12.sp, fontWeight = FontWeight(700)),
            )
        }
        Button(
            onClick = onRegisterClicked,
            colors = ButtonDefaults.buttonColors(containerColor = Color.White),
        ) {
            Text(
                text = stringResource(R.string.register_rail_notification_snackbar_btn_regist),
                style = TextStyle(color = Color.Black, fontSize = 12.sp, fontWeight = FontWeight(700)),
            )
        }
    }
}
