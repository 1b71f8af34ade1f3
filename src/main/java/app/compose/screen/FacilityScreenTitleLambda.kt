/*
 * Shows the top app bar with the localized facility title, passing onBackTapped through as its
 * navigate handler.
 */
package app.compose.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.iccard.dialog.showTopAppBar
import jp.co.weltalin.android.apps.transit.R

@Composable
fun FacilityScreenTitleLambda(
    onBackTapped: () -> Unit
): Unit {

    showTopAppBar(
        title = stringResource(id = R.string.stationinfo_facility_title),
        onNavigate = onBackTapped
    )
}
