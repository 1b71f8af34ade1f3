/*
 * Reads a boolean flag keyed by the receiver string from the discounted-ticket SharedPreferences
 * file, returning false when no entry exists.
 */
@file:JvmName("DiscountedTicketKt")

package jp.co.weltalin.android.apps.transit.api.data.navi

import android.content.Context
import jp.co.weltalin.android.apps.transit.TransitApplication

// 回数券プロモーションが表示済みがどうか
fun String.isDiscountedTicketPromotionDone(): Boolean {
    return TransitApplication.getInstance().getSharedPreferences(DiscountedTicket.DISCOUNTED_TICKET_PREF_NANE, Context.MODE_PRIVATE).getBoolean(this, false)
}
