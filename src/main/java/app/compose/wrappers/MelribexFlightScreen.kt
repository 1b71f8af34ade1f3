/*
 * Renders a titled section listing every entry of AirportData.AIRPORTS as a tappable row, with a
 * divider between rows. MelribexFlightScreen walks the list and builds one AirportListItem for
 * each airport. A tap on a row calls the caller's onAirportClick with that row's AirportData. The
 * screen keeps no state of its own, so its order and contents follow the AIRPORTS list exactly.
 */
package app.compose.wrappers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.iccard.dialog.Divider
import app.iccard.dialog.RippleBox
import app.iccard.dialog.sectionHeader
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.compose.design.CustomTypographyLocal.LocalCustomTypography

/**
 * One full-width clickable row of fixed list_height that shows the airport name on a single line,
 * cut off with an ellipsis when it is too long. The caller's modifier is applied to the outer
 * RippleBox before the width and background are set.
 */
@Composable
fun AirportListItem(
    airport: AirportData,
    onItemClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    RippleBox(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(R.color.v1_surface_primary)),
        onClick = onItemClick,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(R.dimen.list_height))
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Text(
                text = stringResource(airport.name),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = LocalCustomTypography.current.txtM,
            )
        }
    }
}

/**
 * The modifier passed in sizes and colours the whole section, not the individual rows.
 */
@Composable
fun MelribexFlightScreen(
    modifier: Modifier = Modifier,
    onAirportClick: (airport: AirportData) -> Unit,
) {
    sectionHeader(
        title = stringResource(R.string.melribex_flight_header_title),
        modifier = modifier
            .fillMaxSize()
            .background(colorResource(R.color.bg_home_base)),
        content = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                AirportData.AIRPORTS.forEachIndexed { index, airport ->
                    AirportListItem(
                        airport = airport,
                        onItemClick = remember(onAirportClick, airport) { { onAirportClick(airport) } },
                    )
                    // 項目間の区切り線
                    if (index < AirportData.AIRPORTS.size - 1) {
                        // With five airports the index runs from 0 to 4, so dividers follow rows 0
                        // to 3: four dividers in all, and none after the last row.
                        Divider()
                    }
                }
            }
        }
    )
}
