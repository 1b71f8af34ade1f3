@file:JvmName("ConvenienceTicketKt")

package jp.co.weltalin.android.apps.transit.api.data.navi

import android.content.Context
import jp.co.weltalin.android.apps.transit.TransitApplication

// The receiver string is used as the preference key.
fun String.isConvenienceTicketPromotionDone(): Boolean {
    // Unset keys read as false, so the promotion counts as not done until true is stored under
    // this key.
    return TransitApplication.AppInstanceAccess.getInstance().getSharedPreferences(
            ConvenienceTicket.CONVENIENCE_TICKET_PREF_NANE, Context.MODE_PRIVATE).getBoolean(this, false)
}
