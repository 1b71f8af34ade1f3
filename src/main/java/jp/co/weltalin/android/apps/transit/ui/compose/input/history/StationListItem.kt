/*
 * Draws one row of a station list: an optional checkbox, an icon for the place type, and the
 * station name in bold on one line. A tap anywhere on the row runs a single remembered
 * ToggleClickAction, built from the selection flag, both callbacks and a State that holds the
 * newest checked value. The checkbox itself sends its changes straight to onItemCheck. The icon is
 * picked first by the bus flag and then by naviType.
 */
package jp.co.weltalin.android.apps.transit.ui.compose.input.history

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.iccard.dialog.CommonCheckBox
import app.iccard.dialog.RippleBox

import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.ui.compose.design.CustomTypographyLocal.LocalCustomTypography

@Composable
fun StationListItem(
    stationData: StationData,
    selectable: Boolean,
    checked: Boolean,
    onItemClick: () -> Unit,
    onItemCheck: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The State object stays the same across recompositions while its value follows the latest
    // checked, so the remembered action can read the current value and is not rebuilt just because
    // checked changed.
    val checkedState = rememberUpdatedState(newValue = checked)
    // Keyed on selectable and both callbacks, so a new action is built whenever any of them
    // changes. A caller that passes fresh lambdas on every recomposition causes a rebuild each
    // time.
    val toggleClick = remember(
        selectable,
        onItemCheck,
        onItemClick,
        checkedState,
    ) { ToggleClickAction(selectable, onItemCheck, onItemClick, checkedState) as () -> Unit }
    // fillMaxSize is added to the caller's modifier, so the ripple and the click area cover all
    // the space the caller gives the item.
    RippleBox(
        modifier = modifier.fillMaxSize(),
        onClick = toggleClick,
        content = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Without selection mode, the checkbox and its 8dp gap are left out, and the icon
                // starts right after the 16dp padding.
                if (selectable) {
                    Box(
                        modifier = Modifier.size(32.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The fixed 32dp box keeps the checkbox centred.
                        CommonCheckBox(
                            checked = checked,
                            onCheckedChange = onItemCheck,
                        )
                    }
                    Spacer(modifier = Modifier.width(8.dp))
                }
                // The bus flag wins over naviType, so isNaviTypeBus true with naviType 1 still
                // shows the bus-stop icon. Any naviType other than 1, 2 or 8 falls back to the
                // spot icon. The icon has no content description.
                Image(
                    painter = painterResource(
                        id = if (stationData.isNaviTypeBus) {
                            R.drawable.icn_input_type_busstop
                        } else {
                            when (stationData.naviType) {
                                1 -> {
                                    R.drawable.icn_input_type_station
                                }
                                2 -> {
                                    R.drawable.icn_input_type_airport
                                }
                                8 -> {
                                    R.drawable.icn_input_type_port
                                }
                                else -> {
                                    R.drawable.icn_input_type_spot
                                }
                            }
                        },
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                )
                Spacer(modifier = Modifier.width(8.dp))
                // A null name shows as empty text. weight(1f) gives the name the remaining width,
                // and a long name is cut with an ellipsis.
                Text(
                    text = stationData.name ?: "",
                    modifier = Modifier.weight(1f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = LocalCustomTypography.current.txtL.copy(
                        fontWeight = FontWeight.Bold,
                    ),
                )
            }
        },
    )
}
