/*
 * Shows a fixed guide screen: a centered column holding an illustration, a bold 18sp heading and a
 * 14sp secondary line, all taken from app resources. It keeps no state, and the caller's modifier
 * sets its size and placement.
 */
@file:JvmName("IcCardReadingGuide")

package app.iccard.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import jp.co.weltalin.android.apps.transit.R

@Composable
fun ReadingGuide(modifier: Modifier) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {

        // A null content description marks the image as decorative, so accessibility services skip
        // it and read only the two texts.
        Image(painter = painterResource(R.drawable.img_iccardreader), contentDescription = null)

        // Turning off includeFontPadding drops the extra space Android adds above and below
        // glyphs, so the 20dp top and 4dp bottom padding are the real visible gaps.
        Text(
            text = stringResource(R.string.ic_card_hold_up_text),
            modifier = Modifier.padding(top = 20.dp, bottom = 4.dp),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            style = TextStyle(
                color = colorResource(R.color.v1_text_primary),
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            )
        )

        // The colour is passed directly here rather than inside the style, and font padding is
        // turned off as in the heading so both lines space the same way.
        Text(text = stringResource(R.string.ic_card_hold_up_sub_text),
            color = colorResource(R.color.v1_text_secondary),
            fontSize = 14.sp,
            style = TextStyle(
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            )
        )
    }
}
