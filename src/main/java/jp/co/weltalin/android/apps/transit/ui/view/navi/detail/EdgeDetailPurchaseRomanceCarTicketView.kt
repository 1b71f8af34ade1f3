package jp.co.weltalin.android.apps.transit.ui.view.navi.detail

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import jp.co.weltalin.android.apps.transit.util.navi.RomanceCarTicketExtension.RomanceCarVacancy

/**
 * The reserved-seat ticket row of a ridden edge in the route detail.
 */
class EdgeDetailPurchaseRomanceCarTicketView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    companion object {
        /** The vacancy as the ticket click reports it: "left", "full" or "none" (as the dia vacancy titles). */
        @JvmStatic
        fun getAvailableStatus(vacancy: RomanceCarVacancy): String = when (vacancy) {
            is RomanceCarVacancy.ScarceVacancy -> "left"
            is RomanceCarVacancy.OpenVacancy -> "full"
            RomanceCarVacancy.NoVacancy -> "none"
        }
    }
}
