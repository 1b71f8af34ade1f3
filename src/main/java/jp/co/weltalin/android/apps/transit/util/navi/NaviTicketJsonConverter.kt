/*
 * Turns lists of ticket models into org.json arrays, with one JSONObject per ticket. Optional
 * string fields are left out when they are null or empty, either through OptionalJsonWriter or
 * through inline checks. Both converters return null for a null or empty list. They also return
 * null if writing any ticket throws, so a caller gets either a full array or nothing.
 */
package jp.co.weltalin.android.apps.transit.util.navi

import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData
import jp.co.weltalin.android.apps.transit.api.data.navi.DiscountedTicket

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object NaviTicketJsonConverter {

    /** ConvenienceTicket 一覧を JSON へ変換 */
    @JvmStatic
    fun toConvenienceTicketsJson(list: ArrayList<NaviSearchData.ConvenienceTicket>?): JSONArray? {
        // A null list and an empty list both give null rather than an empty array, so callers must
        // treat null as "no tickets".
        if (list.isNullOrEmpty()) return null
        val arr = JSONArray()
        for (e in list) {
            val o = JSONObject()
            try {
                o.put("id", e.id)
                o.put("name", e.name)
                o.put("promotion", e.promotion)
                // The promotion dates, note and link fields are written only when they are
                // non-empty, while id, name, promotion and corpNames are put on every ticket.
                OptionalJsonWriter.putIfNotEmpty(o, "promoStartDate", e.promoStartDate)
                OptionalJsonWriter.putIfNotEmpty(o, "promoEndDate", e.promoEndDate)
                o.put("corpNames", e.corpNames)
                OptionalJsonWriter.putIfNotEmpty(o, "note", e.note)
                OptionalJsonWriter.putIfNotEmpty(o, "linkBanner", e.linkBanner)
                OptionalJsonWriter.putIfNotEmpty(o, "linkAlt", e.linkAlt)
                OptionalJsonWriter.putIfNotEmpty(o, "linkUrl", e.linkUrl)
                OptionalJsonWriter.putIfNotEmpty(o, "ticketCategory", e.ticketCategory)

                // Each price item becomes its own object: value is always put, and the other four
                // fields only when they are non-empty.
                val items = JSONArray()
                for (it in e.priceItems) {
                    val oo = JSONObject()
                    if (!it.name.isNullOrEmpty()) oo.put("name", it.name)
                    oo.put("value", it.value)
                    if (!it.valueChild.isNullOrEmpty()) oo.put("valueChild", it.valueChild)
                    if (!it.validityPeriod.isNullOrEmpty()) oo.put("validityPeriod", it.validityPeriod)
                    if (!it.salesPeriod.isNullOrEmpty()) oo.put("salesPeriod", it.salesPeriod)
                    items.put(oo)
                }
                // The key is spelled with a capital P, unlike every other key here. An array is
                // always written, empty when the ticket has no price items.
                o.put("PriceItems", items)
                arr.put(o)
            } catch (ex: Exception) {
                ex.printStackTrace()
                return null
            }
        }
        return arr
    }

    /** DiscountedTicket 一覧を JSON へ変換 */
    @JvmStatic
    fun toDiscountedTicketsJson(list: ArrayList<DiscountedTicket>?): JSONArray? {
        if (list.isNullOrEmpty()) return null
        val arr = JSONArray()
        for (e in list) {
            val or = JSONObject()
            try {
                or.put("id", e.id)
                or.put("name", e.name)
                or.put("note", e.note)
                or.put("corpNames", e.corpNames)
                or.put("corpInnerCodes", e.corpInnerCodes)
                // The banner and promotion fields are written only when they are non-empty, while
                // note, corpNames and corpInnerCodes are put on every ticket.
                if (!e.bnrUrl.isNullOrEmpty()) or.put("bnrUrl", e.bnrUrl)
                if (!e.bnrImgUrl.isNullOrEmpty()) or.put("bnrImgUrl", e.bnrImgUrl)
                if (!e.bnrAltText.isNullOrEmpty()) or.put("bnrAltText", e.bnrAltText)
                if (!e.promoStartDate.isNullOrEmpty()) or.put("promoStartDate", e.promoStartDate)
                if (!e.promoEndDate.isNullOrEmpty()) or.put("promoEndDate", e.promoEndDate)
                // ticketCategories is always present: it is an empty array when the list is null
                // or empty, and otherwise holds each category in list order.
                val cats = JSONArray()
                if (!e.ticketCategories.isNullOrEmpty()) for (c in e.ticketCategories!!) cats.put(
                    c
                )
                or.put("ticketCategories", cats)
                arr.put(or)
            } catch (ex: Exception) {
                ex.printStackTrace()
                return null
            }
        }
        return arr
    }

    /**
     * JSON出力時の省略系ユーティリティ
     *
     * @param obj JSON出力対象のオブジェクト
     * @param key キー
     * @param value 値
     */
    object OptionalJsonWriter {
        /**
         * For a null or empty value it returns without touching obj, so the key stays absent
         * rather than holding "". A JSONException from put goes to the caller, and both converters
         * here catch it.
         */
        @Throws(JSONException::class)
        fun putIfNotEmpty(obj: JSONObject, key: String, value: String?) {
            if (value.isNullOrEmpty()) return
            obj.put(key, value)
        }
    }
}
