/*
 * Holds the display data for one route-detail item: a MelriBexType, a status text, a label string
 * resource, a date, a value and a click callback. Every field has a default, so a bare instance is
 * type NONE with empty texts and a no-op click. The nested enum maps each type to an slk string
 * and a text color resource.
 */
package jp.co.weltalin.android.apps.transit.ui.compose.screen.search_result.detail.uistate

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import jp.co.weltalin.android.apps.transit.R

class MelriBexExistUiState(
    val melriBexType: MelriBexType = MelriBexType.NONE,
    val railInfoStatusText: String = "",
    @StringRes val labelTextId: Int = R.string.label_search_result_melribex_detour,
    val date: String = "",
    val value: Int = 0,
    val onClickListener: () -> Unit = {},
) {

    enum class MelriBexType {
        NONE, RAIL_INFO, CONGESTION, BOTH;

        val isNone: Boolean get() {
            return this == NONE
        }

        val isCongestion: Boolean get() {
            return this == CONGESTION
        }

        val isBoth: Boolean get() {
            return this == BOTH
        }

        /**
         * Only NONE yields null, and each of the other three types has its own slk string.
         */
        fun getSlk(): String? = when (this) {
            NONE -> null
            RAIL_INFO -> "trnstinfo"
            CONGESTION -> "tfc_env"
            BOTH -> "tr_ev"
        }

        @get:ColorRes
        val textColor: Int
            get() = when (this) {
                // Only CONGESTION gets the attention color; NONE, RAIL_INFO and BOTH all fall
                // through to the negative color.
                CONGESTION -> R.color.v1_text_attention
                else -> R.color.v1_text_negative
            }
    }
}
