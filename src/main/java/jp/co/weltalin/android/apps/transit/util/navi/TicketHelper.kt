/*
 * Builds links for a route ticket held in a BaseTicket: a tracked ticket URL and a departure query
 * string. It also checks whether the ticket should be shown and whether an edge index falls in its
 * range. Each builder first consults isTicketAvailable, which requires viewType "1" and a
 * non-empty ticketURL, and returns null when that fails. Both the URL and the query read their
 * values from the extension's nankai entry.
 */
package jp.co.weltalin.android.apps.transit.util.navi

import android.net.Uri
import android.text.TextUtils
import jp.co.weltalin.android.apps.transit.api.data.navi.BaseTicket
import jp.co.weltalin.android.apps.transit.api.data.navi.Extension
import jp.co.weltalin.android.apps.transit.util.TextUtil

/**
 * A class that builds ticket URLs.
 */
open class TicketHelper(
    @JvmField val ticket: BaseTicket?,
) {

    /**
     * チケットURLにUTMパラメータを付与したURLを生成します。
     *
     * @return URL
     */
    fun buildUrl(): String? {
        // A null ticket, URL or extension yields null even before the availability check.
        val ticket = ticket ?: return null
        val ticketBaseUrl = ticket.ticketURL ?: return null
        val extension = ticket.extension ?: return null

        if (!isTicketAvailable()) {
            return null
        }

        val ticketExt = extension.nankai
        val ticketUri = Uri.parse(ticketBaseUrl)
        // Uri.Builder encodes each value; missing utm values become empty parameters rather than
        // being left out.
        return ticketUri.buildUpon()
            .appendQueryParameter(UTM_SOURCE, ticketExt?.utmSource ?: "")
            .appendQueryParameter(UTM_MEDIUM, "banner")
            .appendQueryParameter(UTM_CAMPAIGN, ticketExt?.utmCampaign ?: "")
            .build().toString()
    }

    /**
     * 渡された出発時刻を埋め込んだクエリで文字列を生成します。
     *
     * @param departureTime 出発時刻(yyyyMMddkkmm)
     * @return クエリ
     */
    fun buildDepartureQuery(departureTime: String): String? {
        val extension = ticket?.extension
        val ticketExt = extension?.nankai
        if (!isTicketAvailable() || extension == null) {
            return null
        }

        // departureTime must have at least 12 characters; slices 4-6, 6-8, 8-10 and 10-12 give
        // month, day, hour and minute, and the year is not sent. Missing station or route values
        // give empty parameters.
        val params = listOf(
            FORM_FUNC_ID_DEFAULT,
            EACTION_SEARCH_DEFAULT,
            "$DEP_STA=${ticketExt?.departureStation ?: ""}",
            "$ARR_STA=${ticketExt?.arrivalStation ?: ""}",
            "$DEP_MONTH=${departureTime.substring(4, 6)}",
            "$DEP_DAY=${departureTime.substring(6, 8)}",
            "$DEP_HH=${departureTime.substring(8, 10)}",
            "$DEP_MM=${departureTime.substring(10, 12)}",
            "$DEP_ROUTE=${ticketExt?.departureRoute ?: ""}"
        )

        return TextUtil.join("&", params)
    }

    /**
     * チケットリンクが有効化をチェックする
     *
     * ticketURL に URL が入っているかどうかもチェックする
     *
     * @return ticket を表示する場合は true、 ticket を表示しない場合は false
     */
    fun isTicketAvailable(): Boolean {
        // ticket リンクが表示可能かどうか。 "1"のとき可能になります。
        val isViewPosible = ticket?.viewType == "1"

        // ticket の URL
        val existUrl = !TextUtils.isEmpty(ticket?.ticketURL)

        return isViewPosible && existUrl
    }

    /**
     * 与えられたエッジからチケットが有効な範囲に存在するかを判定。
     *
     * @param edgeIndex エッジのインデックス
     * @return 有効な場合は true, 無効な場合は false
     */
    fun isWithinEdgeRange(edgeIndex: Int?): Boolean {

        // Returns false unless the ticket is available.
        if (!isTicketAvailable()) {
            if (!isTicketAvailable()) {
                return false
            }
            val extension = ticket?.extension
            val ticketExt = extension?.jrePromotion
            if (TextUtils.isEmpty(ticketExt?.imageUrl)) {
                return false
            }
        }

        val edgeFrom = ticket?.edgeFrom?.toInt()
        val edgeTo = ticket?.edgeTo?.toInt()
        if (edgeFrom != null && edgeTo != null) {
            // Both bounds are inclusive: edgeFrom 2 and edgeTo 4 accept index 4 but not 5. A null
            // index or a missing bound gives false.
            if (edgeIndex != null && edgeIndex in edgeFrom..edgeTo) {
                return true
            }
        }

        return false
    }

    companion object {

        private const val UTM_SOURCE = "utm_source"
        private const val UTM_MEDIUM = "utm_medium"
        private const val UTM_CAMPAIGN = "utm_campaign"

        /**
         * Fixed key=value entries that open every departure query, inserted as written.
         */
        private const val FORM_FUNC_ID_DEFAULT = "formFuncId=XW200W"
        private const val EACTION_SEARCH_DEFAULT = "EactionSearch=D"
        private const val DEP_STA = "depSta"
        private const val ARR_STA = "arrSta"
        private const val DEP_MONTH = "depMonth"
        private const val DEP_DAY = "depDay"
        private const val DEP_HH = "depHh"
        private const val DEP_MM = "depMm"
        private const val DEP_ROUTE = "depRoute"
    }
}
