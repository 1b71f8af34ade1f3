/*
 * Draws the header for one search result as a Compose tree, with every function reading the same
 * SearchDetailHeaderUiState passed down from SearchDetailHeader. searchType picks the time layout
 * and decides whether the average-time line appears. Boolean flags choose which icons are drawn,
 * and empty strings hide the detail texts. Nothing here holds or changes state, so what is shown
 * depends only on the ui state given.
 */
@file:JvmName("SearchDetailHeaderKt")

package app.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.compose.design.CustomTypographyLocal
import jp.co.weltalin.android.apps.transit.ui.compose.design.getTypography
import jp.co.weltalin.android.apps.transit.ui.compose.screen.search_result.header.uistate.SearchDetailHeaderUiState

/**
 * Main SearchDetailHeader composable with two-area layout
 */
@Composable
fun SearchDetailHeader(
    modifier: Modifier = Modifier,
    uiState: SearchDetailHeaderUiState
) {
    // The header fills the width with 20dp side padding and 3dp bottom padding and no top padding.
    // Its children always stack in the order time row, optional average line, detail row.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 3.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Time Area
        TimeArea(uiState)

        // Average time detail (average search only)
        if (uiState.searchType.isAverage) {
            // This line appears only for average searches, so in that mode it sits between the
            // time row and the detail row.
            AverageTimeDetail(uiState)
        }
        
        // Detail Area
        DetailArea(uiState)
    }
}

/**
 * Time Area - displays main time information with varying layouts based on search type
 */
@Composable
fun TimeArea(state: SearchDetailHeaderUiState) {
    Row(
        modifier = Modifier
            .wrapContentWidth()
            .wrapContentHeight(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // isNormal is checked first, so if both flags were true the normal row would win. If
        // neither is true, no time text is drawn, but IconsRow below still renders.
        when {
            state.searchType.isNormal -> {
                // Normal search layout: startTime → arrow → goalTime → totalRequiredTime
                NormalTimeRow(state)
            }
            // copy replaces only the font size of txtL with 20.sp and keeps its other style
            // attributes. The 2dp end padding keeps the text off the icons that follow in the same
            // Row.
            state.searchType.isAverage -> {
                // Average search layout: single large averageTime
                Text(
                    text = state.averageTime,
                    modifier = Modifier
                        .wrapContentWidth()
                        .padding(start = 0.dp, top = 0.dp, end = 2.dp, bottom = 0.dp),
                    style = CustomTypographyLocal.LocalCustomTypography.current.txtL.copy(
                        fontSize = 20.sp
                    )
                )
            }
        }

        // Shared Icons - rendered within Time Area
        IconsRow(state)
    }
}

/**
 * Normal search time row with start time, arrow, goal time, and total required time
 */
@Composable
fun NormalTimeRow(state: SearchDetailHeaderUiState) {
    // The row has a fixed 20dp height with centred children. The arrow between the times takes
    // 17dp plus 1dp padding on each side, so 19dp in total. Its null contentDescription leaves it
    // out of accessibility announcements.
    Row(
        modifier = Modifier
            .wrapContentWidth()
            .height(20.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Start time
        Text(
            text = state.startTime,
            modifier = Modifier.wrapContentWidth(),
            style = getTypography().txtL
        )
        
        // Arrow
        Image(
            painter = painterResource(R.drawable.right),
            modifier = Modifier
                .padding(horizontal = 1.dp)
                .size(17.dp),
            contentDescription = null
        )
        
        // Goal time
        Text(
            text = state.goalTime,
            modifier = Modifier.wrapContentWidth(),
            style = getTypography().txtL
        )
        
        // Total required time (with margin)
        Text(
            text = state.totalRequiredTime,
            modifier = Modifier
                .wrapContentWidth()
                .padding(start = 1.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
            style = getTypography().txtS
        )
    }
}

/**
 * Icons row with fast, easy, and cheap icons
 */
@Composable
fun IconsRow(state: SearchDetailHeaderUiState) {
    // spacedBy puts 1dp only between icons that are actually drawn. With all three icons the row
    // is 3×18 + 2×1 = 56dp wide plus the 1dp start padding, so 57dp. With none, it is still 20dp
    // tall and only its padding wide.
    Row(
        modifier = Modifier
            .height(20.dp)
            .padding(start = 1.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(1.dp, Alignment.Start)
    ) {
        // The three flags are checked on their own, so any combination can show, always in this
        // fixed order.
        if (state.showFastIcon) {
            Image(
                painter = painterResource(R.drawable.icn_hayai),
                contentDescription = null,
                modifier = Modifier.size(18.dp)
            )
        }
        if (state.showEasyIcon) {
            Image(
                painter = painterResource(R.drawable.icn_raku),
                contentDescription = null,
                modifier = Modifier.size(18.dp)
            )
        }

        if (state.showCheapIcon) {
            Image(
                painter = painterResource(R.drawable.icn_yasui),
                contentDescription = null,
                modifier = Modifier.size(18.dp)
            )
        }
    }
}

/**
 * Shows timeDetailForAverage in a 21dp-high box. With 1dp padding at top and bottom, 19dp is left
 * for the txtM text. Only SearchDetailHeader calls this, and only when searchType.isAverage is
 * true.
 */
@Composable
fun AverageTimeDetail(
    state: SearchDetailHeaderUiState
) {
    Text(
        text = state.timeDetailForAverage,
        modifier = Modifier
            .wrapContentWidth()
            .height(21.dp)
            .padding(start = 0.dp, top = 1.dp, end = 0.dp, bottom = 1.dp),
        style = CustomTypographyLocal.LocalCustomTypography.current.txtM
    )
}

/**
 * Detail Area - displays route information
 */
@Composable
fun DetailArea(state: SearchDetailHeaderUiState) {
    // The fixed 26dp height holds every child, and the children are centred vertically.
    Row(
        modifier = Modifier
            .wrapContentWidth()
            .height(26.dp),//26dp
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Ticket icon and text (if valid)
        if (state.ticketType.isValid) {
            // Inside apply, ticketType is the implicit receiver, so the unqualified getIcon and
            // getTicketText calls resolve against it first. These calls are reached only after
            // isValid passes.
            state.ticketType.apply {
                val icon = getIcon()
                val ticketText = getTicketText()
                // A null icon skips only the image, and the ticket text can still show. The image
                // is drawn as a 20dp-wide by 16dp-tall box, not a square.
                if (icon != null) {
                    Image(
                        painter = painterResource(icon),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp, 16.dp)
                    )
                }

                if (ticketText != null) {
                    // ticketText is a string resource id, so it is resolved through stringResource
                    // from the current resources.
                    val ticketString = stringResource(ticketText)

                    Text(
                        text = ticketString,
                        modifier = Modifier
                            .wrapContentWidth()
                            .padding(start = 1.dp, top = 0.dp, end = 1.dp, bottom = 0.dp),
                        style = CustomTypographyLocal.LocalCustomTypography.current.txtS
                    )
                }
            }

        }
        
        // Total price (if available)
        if (state.totalPriceText.isNotEmpty()) {
            // The price has no start padding, so it sits right after the ticket text's 1dp end
            // padding. The transfer count and distance each get 4dp before them.
            Text(
                text = state.totalPriceText,
                modifier = Modifier.wrapContentWidth(),
                style = CustomTypographyLocal.LocalCustomTypography.current.txtS
            )
        }
        
        // Transfer count (if available)
        if (state.transferCount.isNotEmpty()) {
            Text(
                text = state.transferCount,
                modifier = Modifier
                    .wrapContentWidth()
                    .padding(start = 4.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
                style = CustomTypographyLocal.LocalCustomTypography.current.txtS
            )
        }
        
        // Distance (if available)
        if (state.distance.isNotEmpty()) {
            // The asymmetric padding, 5dp top and 3dp bottom, leaves 26 − 8 = 18dp for the text.
            // It also places the text 1dp lower than its centred siblings.
            Text(
                text = state.distance,
                modifier = Modifier
                    .wrapContentWidth()
                    .padding(start = 4.dp, top = 5.dp, end = 0.dp, bottom = 3.dp),
                style = CustomTypographyLocal.LocalCustomTypography.current.txtS
            )
        }
    }
}
