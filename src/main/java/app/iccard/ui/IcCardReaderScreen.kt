/*
 * Shows the IC card balance check screen: a top bar, a dialog and a scrolling body, all driven by
 * the view model's flows. The three collected states are the balance, the dialog and the ad. The
 * first two feed the dialog and the body, and the ad state goes to the body's bottom ad. Callbacks
 * built from the view model, the permission handler and the ult handler are kept with remember, so
 * they are rebuilt only when their key changes. The body's scroll state is made once and shared by
 * the column and the ad.
 */
package app.iccard.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.iccard.dialog.showTopAppBar
import app.iccard.state.AdState
import app.iccard.state.BalanceState
import app.iccard.state.NfcPermissionHandler
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.DetailFunction
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchResultActionHandler
import jp.co.weltalin.android.apps.transit.ui.uistate.IcCardDialogState
import jp.co.weltalin.android.apps.transit.ui.uistate.IcCardUltHandler
import jp.co.weltalin.android.apps.transit.ui.viewmodel.IcCardReaderViewModel

// IC Card balance reading screen

@Composable
fun IcCardReaderScreen(
    viewModel: IcCardReaderViewModel,
    modifier: Modifier,
    nfcPermissionHandler: NfcPermissionHandler,
    ultHandler: IcCardUltHandler,
    onNavigateBack: () -> Unit,
    onRetry: () -> Unit,
    onDismiss: () -> Unit,
    onSkip: () -> Unit
) {
    // Each flow's latest value is read as Compose state, so a new emission from any of the three
    // recomposes this screen with that value.
    val balanceState by viewModel.balanceStateFlow.collectAsState()
    val dialogState by viewModel.dialogStateFlow.collectAsState()
    val adState by viewModel.adState.collectAsState()

    // The dialog is placed in the Scaffold body before the content, so both receive the same body
    // slot that the Scaffold lays out under the top bar.
    Scaffold(
        topBar = {
            showTopAppBar(
                title = stringResource(id = R.string.ic_card_balance_check_title),
                onNavigate = onNavigateBack
            )
        },
        containerColor = colorResource(id = R.color.v1_surface_secondary)
    ) { paddingValues ->
        IcCardDialog(
            state = dialogState,
            onPositive = remember(viewModel) { SearchResultActionHandler(viewModel, 1) as (IcCardDialogState) -> Unit },
            onDismiss = onDismiss,
            onClick = remember(nfcPermissionHandler) { ActionInvoker(nfcPermissionHandler) }
        )

        // The caller's modifier gets the Scaffold padding added, which keeps the content clear of
        // the top bar.
        IcCardReaderScreenContent(
            uiState = balanceState,
            adState = adState,
            modifier = modifier.padding(paddingValues),
            nfcPermissionHandler = nfcPermissionHandler,
            ultHandler = ultHandler,
            onRetry = onRetry,
            onRecordAction = remember(viewModel) { SearchResultActionHandler(viewModel, 2) as (Int) -> Unit },
            onSkip = onSkip
        )
    }
}

// Main content of the screen: guide or result, read button, shortcut button and ad

@Composable
fun IcCardReaderScreenContent(
    uiState: BalanceState,
    adState: AdState,
    modifier: Modifier,
    nfcPermissionHandler: NfcPermissionHandler,
    ultHandler: IcCardUltHandler,
    onRetry: () -> Unit,
    onRecordAction: (Int) -> Unit,
    onSkip: () -> Unit
) {
    // This single scroll state drives the column's scrolling and is also handed to the bottom ad,
    // so the ad sees the same scroll position the user moves.
    val scrollState = rememberScrollState()

    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(scrollState),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // An idle state shows the reading guide, and a balance display shows the result. Both use
        // the same 16dp start, end and top padding, so switching states keeps the layout aligned.
        when (uiState) {
            is BalanceState.IdleState -> ReadingGuide(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 16.dp)
            )
            is BalanceState.BalanceDisplay -> ResultContent(
                uiState = uiState,
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 16.dp)
            )
        }

        // The button gets the whole balance state. Its record and ult callbacks are remembered on
        // onRecordAction and ultHandler, so they are rebuilt only when those inputs change.
        IcCardReadButton(
            uiState = uiState,
            nfcPermissionHandler = nfcPermissionHandler,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 32.dp, end = 32.dp, top = 20.dp),
            onRetryReading = onRetry,
            onRecordActionRequest = remember(onRecordAction) { DetailFunction(onRecordAction, 2) as () -> Unit },
            onUltAction = remember(ultHandler) { BooleanHandler(ultHandler) }
        )

        // The shortcut button calls onSkip directly, with no wrapping.
        IcCardShortcutButton(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 24.dp),
            onClick = onSkip
        )

        // The ad is placed last in the column, with 24dp of bottom padding, and reads the shared
        // scroll state.
        IcCardBottomAdContent(
            scrollState = scrollState,
            adState = adState,
            modifier = Modifier.padding(bottom = 24.dp)
        )
    }
}
