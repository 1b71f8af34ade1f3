/*
 * Draws a single full-width row that shows the no-history message string resource in the theme's
 * txtM style. The outer box supplies the spacing, and the text inside it fills whatever width is
 * left.
 */
package jp.co.weltalin.android.apps.transit.ui.compose.input.history

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.compose.design.TransitTheme

/**
*
* 履歴がない場合の項目
*
* @params [modifier] Modifier
*/
@Composable
fun NoHistoryItem(
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied first, so any size or padding it carries sits outside this
    // fillMaxWidth and the 16dp horizontal, 12dp vertical inner padding.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // The text fills the padded width, so a long message wraps inside the row instead of
        // widening it; TopStart keeps it at the top left.
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.err_msg_no_history),
            style = TransitTheme.typography.txtM,
        )
    }
}
