/*
 * Holds one snapshot of registered lines grouped by status, each list holding display strings.
 * totalCount sums the sizes of all ten lists and drives the worker's title. The companion helpers
 * turn each list into newline-separated lines prefixed by a status glyph, with a bracketed text
 * fallback when the device font lacks the emoji.
 */
package jp.co.weltalin.android.apps.transit.util

import android.graphics.Paint
import java.util.ArrayList

data class MelreNoRegisteredRailMelriBexState(
    val statusStopList: ArrayList<String>,
    val statusRestartList: ArrayList<String>,
    val statusDelayList: ArrayList<String>,
    val statusStatusList: ArrayList<String>,
    val statusNormalList: ArrayList<String>,
    val statusChangeList: ArrayList<String>,
    val statusTrafficInfoList: ArrayList<String>,
    val statusAreaWarnInfoList: ArrayList<String>,
    val statusEtc: ArrayList<String>,
    val otherCode: ArrayList<String>
){
    enum class StatusEmoji(val emoji: String, val altString: String){
        Stop("\u274c", "(×)"),
        Warning("\u26A0\uFE0F", "(！)"),
        Normal("\uD83D\uDFE2", "(○)")
        ;
        companion object {
            /**
             * Creates a new Paint on each call and checks its default font, so the result can
             * differ between devices.
             */
            fun glyphOrAltString(statusEmoji: StatusEmoji) =
                if (Paint().hasGlyph(statusEmoji.emoji)) statusEmoji.emoji else statusEmoji.altString
        }
    }
    companion object {
        fun joinWithPrefix(prefix: String, list: List<String>): String {
            return list.joinToString("\n") { prefix + it }
        }
    }
    /**
     * Computed once at construction, so later changes to the ArrayLists are not reflected in it.
     */
    val totalCount =
        statusStopList.count() + statusRestartList.count() + statusDelayList.count() + statusStatusList.count() +
                statusNormalList.count() + statusChangeList.count() + statusTrafficInfoList.count() +
                statusAreaWarnInfoList.count() + statusEtc.count() + otherCode.count()
}
