/*
 * Maps seat-type strings to fare group titles, each with a string resource and, for some seat
 * types, a drawable icon.
 */
package jp.co.weltalin.android.apps.transit.callanix.data

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import jp.co.weltalin.android.apps.transit.R

@Suppress("SpellCheckingInspection")
enum class GroupTitle(val seatType: String?, @StringRes val displayName: Int, @DrawableRes val res: Int? = null) {
    NORMAL(null, R.string.exp_fare_title),
    JRE_E(null, R.string.exp_fare_title_ticket_and_exp_ticket),
    JRC_TICKET("Ticket", R.string.exp_fare_title_exp_ticket),
    JRC_FREE("Free", R.string.exp_fare_title_ticket_and_exp_ticket, R.drawable.icn_option_seat01),
    JRC_RESERVED("Reserved", R.string.exp_fare_title_ticket_and_exp_ticket, R.drawable.icn_option_seat02),
    JRC_GREEN("Green", R.string.exp_fare_title_ticket_and_exp_ticket, R.drawable.icn_option_seat03),
    JRC_S_WORK_P("SWorkP", R.string.exp_fare_title_ticket_and_exp_ticket_s_work_p);

    companion object {
        /**
         * Compares the seat types exactly and falls back to NORMAL. "Green" gives JRC_GREEN, but
         * "green" gives NORMAL. NORMAL and JRE_E have a null seatType, so no string ever matches
         * them here.
         */
        fun fromSeatType(seatType: String): GroupTitle = values().find {
            it.seatType == seatType
        } ?: NORMAL
    }
}
