/*
 * Models what the IC card balance area shows: either nothing yet (IdleState) or one of three
 * BalanceDisplay variants that pair the balance text with a title string, a surface colour and an
 * icon resource. The variants differ only in these resources, and HighBalance and MaxBalance share
 * colour and icon. Each display also stamps the moment it was created, so the time shown is when
 * the state object was built, not when it is drawn.
 */
package app.iccard.state

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import jp.co.weltalin.android.apps.transit.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

sealed class BalanceState {
    data object IdleState : BalanceState()

    sealed class BalanceDisplay(
        private val text: String,
        @StringRes val titleResId: Int,
        @ColorRes val colorResId: Int,
        @DrawableRes val iconResId: Int,
    ) : BalanceState() {
        open fun getText(): String = text

        /**
         * Formatted once per instance from the clock at construction, e.g. "3月5日(火) 14:05時点". It
         * sits outside the data class constructors, so two displays with equal balances compare
         * equal even when their timestamps differ.
         */
        val timestamp: String = SimpleDateFormat("M月d日(E) HH:mm時点", Locale.JAPANESE).format(Date())

        data class HighBalance(val balance: String) : BalanceDisplay(
            balance,
            R.string.ic_card_balance_yen,
            R.color.v1_surface_positive,
            R.drawable.img_kensaku_normal,
        ) {
            override fun getText() = balance
        }

        data class LowBalance(val balance: String) : BalanceDisplay(
            balance,
            R.string.ic_card_balance_yen,
            R.color.v1_surface_attention,
            R.drawable.img_kensaku_trouble,
        ) {
            override fun getText() = balance
        }

        /**
         * Same colour and icon as HighBalance. Only the title string differs.
         */
        data class MaxBalance(val balance: String) : BalanceDisplay(
            balance,
            R.string.ic_card_balance_yen_max,
            R.color.v1_surface_positive,
            R.drawable.img_kensaku_normal,
        ) {
            override fun getText() = balance
        }
    }
}
