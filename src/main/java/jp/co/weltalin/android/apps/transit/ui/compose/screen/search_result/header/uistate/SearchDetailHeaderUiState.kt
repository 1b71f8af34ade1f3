/*
 * Holds the search detail header's display state as one immutable value whose defaults give blank
 * text, a NORMAL search, no ticket type and no icons; the nested enums turn the search and ticket
 * types into flags and resource ids.
 */
package jp.co.weltalin.android.apps.transit.ui.compose.screen.search_result.header.uistate

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import jp.co.weltalin.android.apps.transit.R

/**
 * 検索詳細画面のヘッダ部の状態を表現するダータクラス
 */
data class SearchDetailHeaderUiState(
    val searchType: SearchType = SearchType.NORMAL,
    val startTime: String = "",
    val goalTime: String = "",
    val totalRequiredTime: String = "",
    val averageTime: String = "",
    val timeDetailForAverage: String = "",
    val ticketType: TicketType = TicketType.NONE,
    val totalPriceText: String = "",
    val transferCount: String = "",
    val distance: String = "",
    val showFastIcon: Boolean = false,
    val showEasyIcon: Boolean = false,
    val showCheapIcon: Boolean = false,
) {
    enum class SearchType {
        NORMAL, AVERAGE;

        val isNormal get() = this == NORMAL
        val isAverage get() = this == AVERAGE
    }

    enum class TicketType {
        IC, CASH, NONE;

        /**
         * Returns null for NONE, so callers can skip drawing an icon when no ticket type is set.
         */
        @DrawableRes
        fun getIcon(): Int? = when (this) {
            IC -> R.drawable.icn_iccard
            CASH -> R.drawable.icn_cash
            NONE -> null
        }

        @StringRes
        fun getTicketText(): Int? = when (this) {
            IC -> R.string.label_search_result_ticket_ic
            CASH -> R.string.label_search_result_ticket_normal
            NONE -> null
        }

        val isValid get() = this != NONE
    }
}
