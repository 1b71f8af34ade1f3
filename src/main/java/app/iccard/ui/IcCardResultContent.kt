/*
 * Draws one balance result from a BalanceState.BalanceDisplay. Everything it shows comes from that
 * state: the background colour, the icon, the value text, the unit title beside it and the
 * timestamp. The only fixed element is the heading string. It reads the state and never changes
 * it, so each new state object leads to a redraw.
 */
@file:JvmName("IcCardResultContent")

package app.iccard.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.iccard.state.BalanceState
import jp.co.weltalin.android.apps.transit.R

@Composable
fun ResultContent(
    uiState: BalanceState.BalanceDisplay,
    modifier: Modifier
) {
    // The order of the chain matters. Background comes after fillMaxSize, so the rounded colour
    // fills the whole area. Padding comes after background, so the 30dp gaps sit inside the
    // coloured card.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colorResource(uiState.colorResId), shape = RoundedCornerShape(20.dp))
            .padding(top = 30.dp, bottom = 30.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(painter = painterResource(uiState.iconResId), contentDescription = null)
        Text(
            text = stringResource(R.string.ic_card_balance_text),
            modifier = Modifier.padding(
                top = 20.dp
            ),
            color = colorResource(R.color.v1_text_primary),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
        // Vertical centring lines up the 40sp value and the 28sp title on their middles rather
        // than their tops.
        Row(modifier = Modifier.padding(top = 4.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = uiState.getText(), modifier = Modifier.padding(end = 4.dp),
                color = colorResource(R.color.v1_text_primary), fontSize = 40.sp,
                fontWeight = FontWeight.Bold
            )
            // The end padding on the value text leaves a 4dp gap before this title string.
            Text(
                text = stringResource(uiState.titleResId),
                color = colorResource(R.color.v1_text_primary), fontSize = 28.sp,
                fontWeight = FontWeight.Bold
            )
        }

        // The timestamp is shown exactly as the state holds it. No formatting or localisation
        // happens in this function.
        Text(
            text = uiState.timestamp,
            modifier = Modifier.padding(
                top = 4.dp
            ),
            color = colorResource(R.color.v1_text_primary),
            fontSize = 16.sp
        )
    }
}
