package app.iccard.ui

import android.widget.Button
import androidx.appcompat.view.ContextThemeWrapper
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import app.iccard.state.BalanceState
import app.iccard.state.NfcPermissionHandler
import jp.co.weltalin.android.apps.transit.R

/**
 * Read button. Without the NFC permission a tap asks for it; with it, a tap starts a read and
 * logs whether it reads again.
 */
@Composable
fun IcCardReadButton(
    uiState: BalanceState,
    nfcPermissionHandler: NfcPermissionHandler,
    modifier: Modifier,
    onRecordActionRequest: () -> Unit,
    onRetryReading: () -> Unit,
    onUltAction: (Boolean) -> Unit,
) {
    val label = stringResource(
        if (uiState is BalanceState.BalanceDisplay) R.string.ic_card_read_again else R.string.ic_card_read_start
    )
    AndroidView(
        factory = { context ->
            Button(ContextThemeWrapper(context, R.style.btn_big_btn04)).apply {
                id = R.id.button
                setBackgroundResource(R.drawable.btn04_selector)
            }
        },
        modifier = modifier,
        update = ButtonBinder(label, nfcPermissionHandler, onRecordActionRequest, onRetryReading, onUltAction, uiState)
    )
}
