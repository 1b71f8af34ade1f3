/*
 * Draws the search detail header as one row of fixed-size icon buttons. Which buttons appear
 * depends on the nullable click callbacks in the UI state. Each non-null callback adds one button,
 * always in this order: screenshot, route memo, alarm, map, detour. A null callback leaves its
 * button out, and the buttons after it move left because spacing goes only between children that
 * are present. The private helper below turns an icon, a localized label and a callback into a
 * clickable image.
 */
package app.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.search.SearchDetailHeaderButtonsUiState
import jp.co.weltalin.android.apps.transit.R

/**
 * The caller's modifier comes before clickable, so the size the caller sets limits both the drawn
 * icon and the touch area, which is 40dp by 36dp here.
 */
@Composable
private fun FeatureButton(
    @DrawableRes icon: Int,
    contentDescription: String,
    onClick: () -> Unit,
    modifier: Modifier
) {
    // The button shows no visible text, so contentDescription is its only label for accessibility
    // services.
    Image(
        painter = painterResource(icon),
        contentDescription = contentDescription,
        modifier =
        modifier
            .clickable { onClick() }
    )
}

@Composable
fun SearchDetailHeaderButtons(
    modifier: Modifier = Modifier,
    uiState: SearchDetailHeaderButtonsUiState
) {
    // The buttons are packed at the start with 10dp between them. If all five are shown, the
    // content is 5×40 + 4×10 = 240dp wide, plus 20dp padding on each side, for 280dp in total.
    Row(
        modifier =
        modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(start = 20.dp, top = 3.dp, end = 20.dp, bottom = 3.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.Start),
        verticalAlignment = Alignment.Top
    ) {

        // let runs only when the callback is non-null, so a missing action draws nothing at all
        // rather than a disabled button. The callback itself becomes the click handler.
        uiState.onScreenshotClick?.let {
            FeatureButton(
                icon = R.drawable.btn_sc_off,
                contentDescription = stringResource(id = R.string.label_search_result_screenshot),
                onClick = it,
                modifier = Modifier.size(
                    width = 40.dp,
                    height = 36.dp
                )
            )
        }
        uiState.onRouteMemoClick?.let {
            FeatureButton(
                icon = R.drawable.btn_routememo_off,
                contentDescription = stringResource(id = R.string.label_menu_result_memo),
                onClick = it,
                modifier = Modifier.size(
                    width = 40.dp,
                    height = 36.dp
                )
            )
        }
        uiState.onAlarmClick?.let {
            FeatureButton(
                icon = R.drawable.btn_alerm_off,
                contentDescription = stringResource(id = R.string.label_search_result_alarm),
                onClick = it,
                modifier = Modifier.size(
                    width = 40.dp,
                    height = 36.dp
                )
            )
        }
        uiState.onMapClick?.let {
            FeatureButton(
                icon = R.drawable.btn_map_off,
                contentDescription = stringResource(id = R.string.label_search_result_map),
                onClick = it,
                modifier = Modifier.size(
                    width = 40.dp,
                    height = 36.dp
                )
            )
        }
        // The detour button is the last one, so when every callback is set it sits at the right
        // end of the packed buttons.
        uiState.onDetourClick?.let {
            FeatureButton(
                icon = R.drawable.btn_route_detour_off,
                contentDescription = stringResource(id = R.string.label_search_detour_rail),
                onClick = it,
                modifier = Modifier.size(
                    width = 40.dp,
                    height = 36.dp
                )
            )
        }
    }
}
