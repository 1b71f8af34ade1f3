/*
 * Lays out the about screen as a Scaffold with a top app bar titled from the about string, which
 * calls onBack on navigation, and AboutScreenContent beneath it. Both content states are read
 * through State.value inside the content lambda, so a change to either recomposes the content.
 */
package app.about.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.iccard.dialog.showTopAppBar
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.util.ContentState

@Composable
fun AboutScreenScaffold(
    onBack: () -> Unit,
    modifier: Modifier,
    uiStateTopState: State<ContentState>,
    uiStateBottomState: State<ContentState>,
) {
    Scaffold(
        topBar = {
            showTopAppBar(
                title = stringResource( id = R.string.about_title ),
                onNavigate = onBack,
            )
        }
    ) {
        AboutScreenContent(
            timetableState = uiStateTopState.value,
            busLocationState = uiStateBottomState.value,
            modifier = modifier.padding(it)
        )
    }
}
