/*
 * Shows a full-width gray strip that holds one delete button. The caller supplies the click
 * handler and the enabled flag, so this composable keeps no state.
 */
package jp.co.weltalin.android.apps.transit.ui.compose.input.history

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.iccard.dialog.showStyledButton
import jp.co.weltalin.android.apps.transit.R

@Composable
fun DeleteButtonArea(
    modifier: Modifier = Modifier,
    onDeleteClick: () -> Unit,
    enabled: Boolean
) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        color = colorResource(id = R.color.gray)
    ) {
        // height comes after padding in the modifier chain, so the 37dp is measured inside the
        // 10dp vertical padding rather than including it.
        showStyledButton(
            text = stringResource(id = R.string.btn_delete),
            onClick = onDeleteClick,
            modifier = Modifier.fillMaxWidth()
                .padding(horizontal = 30.dp, vertical = 10.dp)
                .height(37.dp),
            enabled = enabled
        )
    }
}
