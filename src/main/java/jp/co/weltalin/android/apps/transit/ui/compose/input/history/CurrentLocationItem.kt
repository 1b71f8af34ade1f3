/*
 * Draws a tappable row for choosing the current location: an icon, a bold label and, when
 * showBadge is true, a "new" badge image after the label. The whole row sits inside RippleBox,
 * which receives onClick, so the caller decides what a tap does. The composable keeps no state of
 * its own and redraws from its parameters alone.
 */
package jp.co.weltalin.android.apps.transit.ui.compose.input.history

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.iccard.dialog.RippleBox
import jp.co.weltalin.android.apps.transit.ui.compose.design.CustomTypographyLocal
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.compose.design.CustomTypographyLocal.LocalCustomTypography

@Composable
fun CurrentLocationItem(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    showBadge: Boolean
) {
    // fillMaxSize is added to the caller's modifier, so the tappable ripple area fills whatever
    // bounds the parent allows, not just the padded row.
    RippleBox(
        modifier = modifier.fillMaxSize(),
        onClick = onClick,
        content = {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // contentDescription is null, so screen readers skip the icon and rely on the
                // label text.
                Image(
                    painter = painterResource(id = R.drawable.icn_input_type_current),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp)
                )
                Spacer(modifier = Modifier.width(8.dp))
                // weight(1f) gives the label and badge the width left after the 24dp icon and 8dp
                // gap, and the badge stays right after the label.
                Row(
                    modifier = Modifier.weight(1f),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(id = R.string.label_here),
                        style = LocalCustomTypography.current.txtL.copy(fontWeight = FontWeight.Bold)
                    )
                    // The spacer sits inside the if, so with showBadge false no 8dp gap trails the
                    // label.
                    if (showBadge) {
                        Spacer(modifier = Modifier.width(8.dp))
                        Image(
                            painter = painterResource(id = R.drawable.icn_badge_new),
                            contentDescription = null,
                            modifier = Modifier.height(24.dp).width(32.dp)
                        )
                    }
                }
            }
        }
    )
}
