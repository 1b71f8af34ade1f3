/*
 * Draws a full-width, rounded, bordered row with an icon on the left and a bold title above a
 * smaller description, and calls onClick when any part of the row is tapped. The caller's modifier
 * comes first, and width, clipping, background, border, click handling and inner padding are
 * chained onto it in that order.
 */
package app.iccard.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.co.weltalin.android.apps.transit.R

/**
 * ICカード機能へのショートカットボタン
 * */
@Composable
fun IcCardShortcutButton(modifier: Modifier, onClick: () -> Unit) {
    // Remembered so the same interaction source survives recomposition; clickable uses it, and the
    // ripple reacts to the press state it tracks.
    val interactionSource = remember { MutableInteractionSource() }
    // Order matters: clip comes before background and clickable so the fill and the ripple stay
    // inside the 12dp corners, and padding comes last so the touch area covers the whole row, not
    // only its content.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(colorResource(id = R.color.v1_surface_primary))
            .border(
                width = 1.dp,
                color = colorResource(id = R.color.v1_border_divider_medium),
                shape = RoundedCornerShape(12.dp),
            )
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(color = colorResource(id = R.color.text_link)),
                onClick = onClick,
            )
            .padding(12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Decorative icon: contentDescription is null, so accessibility services skip it and read
        // only the texts.
        Image(
            painterResource(id = R.drawable.icn_iccardreader_shortcut_appeal),
            contentDescription = null,
        )
        // The 8dp start padding is the gap between the icon and the text column.
        Column(
            modifier = Modifier.padding(start = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // With includeFontPadding turned off, the 4dp bottom padding is the real gap between
            // the title and the description.
            Text(
                text = stringResource(id = R.string.ic_card_shortcut_button_text),
                modifier = Modifier.padding(bottom = 4.dp),
                color = colorResource(id = R.color.text_link),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                style = TextStyle(
                    platformStyle = PlatformTextStyle(
                        includeFontPadding = false,
                    ),
                ),
            )
            // The secondary color and smaller 14sp size set the description apart from the title.
            Text(
                text = stringResource(id = R.string.ic_card_shortcut_text),
                color = colorResource(id = R.color.v1_text_secondary),
                fontSize = 14.sp,
                style = TextStyle(
                    platformStyle = PlatformTextStyle(
                        includeFontPadding = false,
                    ),
                ),
            )
        }
    }
}
