/*
 * Renders the header of the search detail screen as a Compose-backed Android view.
 * bindSearchResult reads the search condition, the route feature and the result info, decides
 * whether this is an average search, and builds every text and flag of SearchDetailHeaderUiState
 * in one pass. Assigning that state recomposes Content. For an average search, the start time,
 * goal time and bracketed total time stay empty while the average time and its breakdown are
 * filled; a normal search gets the reverse. The breakdown and distance texts fall back to empty
 * strings when their numbers fail to parse.
 */
package jp.co.weltalin.android.apps.transit.ui.compose.screen.search_result.header

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import app.compose.SearchDetailHeader
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.data.navi.ClientSearchCondition
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature
import jp.co.weltalin.android.apps.transit.api.data.navi.ResultInfo
import jp.co.weltalin.android.apps.transit.ui.compose.design.ComposeThemeWrapper
import jp.co.weltalin.android.apps.transit.ui.compose.screen.search_result.header.uistate.SearchDetailHeaderUiState
import jp.co.weltalin.android.apps.transit.ui.compose.screen.search_result.header.uistate.SearchDetailHeaderUiState.SearchType
import jp.co.weltalin.android.apps.transit.ui.compose.screen.search_result.header.uistate.SearchDetailHeaderUiState.TicketType
import jp.co.weltalin.android.apps.transit.util.DateUtils
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.util.navi.NaviRouteUtils
import jp.co.weltalin.android.apps.transit.R

class SearchDetailHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : AbstractComposeView(context, attrs, defStyle) {

    /**
     * Starts from a default-constructed state, so Content can render before bindSearchResult has
     * been called.
     */
    private val uiState: MutableState<SearchDetailHeaderUiState> =
        mutableStateOf(SearchDetailHeaderUiState())

    private var currentUiState: SearchDetailHeaderUiState
        get() = uiState.value
        set(value) {
            uiState.value = value
        }

    @Composable
    override fun Content() {
        val uiStateValue = currentUiState
        ComposeThemeWrapper {
            SearchDetailHeader(uiState = uiStateValue)
        }
    }

    fun bindSearchResult(
        conditionData: ConditionData,
        clientSearchCondition: ClientSearchCondition,
        feature: Feature,
        resultInfo: ResultInfo
    ) {
        val property = feature.routeInfo.property
        val isAverage = DateUtils.isAverageSearch(conditionData, resultInfo)
        val searchType = if (isAverage) {
            SearchType.AVERAGE
        } else {
            SearchType.NORMAL
        }

        // Computed once and used by both the bracketed normal-search text and the plain
        // average-search text.
        val totalTravelMinutes = NaviRouteUtils.getTotalTravelMinutes(property)
        // For a normal search, the formatted minutes are wrapped by text_with_bracket. An average
        // search leaves this empty, because averageTimeText carries the same minutes without
        // brackets.
        val timeText = if (!isAverage) {
            ResourceTimeUtils.formatString(
                R.string.text_with_bracket,
                ResourceTimeUtils.formatMinutes(totalTravelMinutes)
            )
        } else ""

        val averageTimeText = if (isAverage) {
            ResourceTimeUtils.formatMinutes(totalTravelMinutes)
        } else ""

        val averageTimetableTime: String = if (isAverage) {
            // A route without its times (formatTimeBreakdown can't read them) gives an empty text,
            // not a crash. A null or empty breakdown also gives "" rather than empty brackets.
            try {
                val timeDetail = ResourceTimeUtils.formatTimeBreakdown(property)
                if (timeDetail != null && timeDetail.isNotEmpty()) {
                    ResourceTimeUtils.formatString(
                        R.string.text_with_bracket,
                        timeDetail
                    )
                } else {
                    ""
                }
            } catch (e: NumberFormatException) {
                ""
            }
        } else ""

        // Departure and arrival times are filled only for normal searches; an average search gets
        // empty strings.
        val departureTimeText = if (!isAverage) NaviRouteUtils.getDepartureTimeText(feature) else ""
        val arrivalTimeText = if (!isAverage) NaviRouteUtils.getArrivalTimeText(feature) else ""

        // 運賃種別
        val ticketType = when {
            // The branches are checked in order: no ticket gives NONE, a ticket equal to the
            // value_ticket_ic string gives IC, and any other non-null value gives CASH.
            conditionData.ticket == null -> TicketType.NONE
            conditionData.ticket == ResourceTimeUtils.getStringRes(R.string.value_ticket_ic) -> TicketType.IC
            else -> TicketType.CASH
        }

        val priceText = NaviRouteUtils.getTotalPriceText(feature)
        val transferCountText = NaviRouteUtils.getTransferCountText(feature)
        // Declared as var so the try block can overwrite it; the empty initial value is what the
        // catch leaves behind.
        var distanceText = ""
        // A route without a distance (formatTenths can't read it) leaves the empty default in place.
        try {
            distanceText = ResourceTimeUtils.formatString(
                R.string.label_distance,
                NaviRouteUtils.formatTenths(property.distance)
            )
        } catch (e: NumberFormatException) {
            // 距離が取れない場合は空文字のまま
        }

        // The three sort flags are computed independently and passed as-is, so more than one of
        // them can be true at once.
        val isFast = NaviRouteUtils.isFastSort(feature)
        val isEasy = NaviRouteUtils.isEasySort(feature)
        val isCheap = NaviRouteUtils.isCheapSort(feature)

        // The whole state is replaced in a single assignment, so no field keeps a value from an
        // earlier bind and Content sees one consistent update.
        currentUiState = SearchDetailHeaderUiState(
            searchType = searchType,
            startTime = departureTimeText,
            goalTime = arrivalTimeText,
            totalRequiredTime = timeText,
            averageTime = averageTimeText,
            timeDetailForAverage = averageTimetableTime,
            ticketType = ticketType,
            totalPriceText = priceText,
            transferCount = transferCountText,
            distance = distanceText,
            showFastIcon = isFast,
            showEasyIcon = isEasy,
            showCheapIcon = isCheap
        )
    }
}
