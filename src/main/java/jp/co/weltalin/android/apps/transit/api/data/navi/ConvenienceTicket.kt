/*
 * Holds one convenience ticket mapped from JSON through the SerializedName keys, with nested price
 * items. The display properties read from the price item only when there is exactly one; otherwise
 * they fall back to the ticket name or null. Promotion state comes from the promotion string and
 * from DateUtils-parsed start and end dates compared with the current time.
 */
package jp.co.weltalin.android.apps.transit.api.data.navi

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Calendar
import jp.co.weltalin.android.apps.transit.util.DateUtils

data class ConvenienceTicket(
        @JvmField @SerializedName("id") var id: String,
        @JvmField @SerializedName("name") var name: String,
        @JvmField @SerializedName("promotion") var promotion: String,
        @JvmField @SerializedName("promoStartDate") var promoStartDate: String? = null,
        @JvmField @SerializedName("promoEndDate") var promoEndDate: String? = null,
        @JvmField @SerializedName("corpNames") var corpNames: String,
        @JvmField @SerializedName("note") var note: String,
        @JvmField @SerializedName("linkBanner") var linkBanner: String? = null,
        @JvmField @SerializedName("linkAlt") var linkAlt: String? = null,
        @JvmField @SerializedName("linkUrl") var linkUrl: String? = null,
        @JvmField @SerializedName("ticketCategory") var ticketCategory: String? = null,
        @JvmField @SerializedName("PriceItems") var priceItems: List<PriceItem>
) : Serializable {

    companion object {
        const val CONVENIENCE_TICKET_PREF_NANE = "convenience_ticket"
    }

    /**
     * Non-null only when the list has exactly one entry; an empty list or two or more items both
     * give null, so the display getters treat multiple prices as having no single value.
     */
    private val singlePriceItem: PriceItem?
        get() = if (priceItems.size == 1) {
            priceItems.first()
        } else {
            null
        }

    val displayName: String
        get() {
            // A single item whose name is null still falls back to the ticket name.
            return singlePriceItem?.name ?: name
        }

    val displaySalesPeriod: String?
        get() {
            return singlePriceItem?.salesPeriod
        }

    val displayValue: String?
        get() {
            return singlePriceItem?.value
        }

    val displayValueChild: String?
        get() {
            return singlePriceItem?.valueChild
        }

    val ticketCategories: List<String>?
        get() {
            // Splits on commas without trimming, so "a, b" yields "a" and " b"; null when no
            // category is set.
            return ticketCategory?.let { ticketCategory ->
                ticketCategory.split(",")
            }
        }

    val isInPromotionPeriod: Boolean
        get() {
            val promoStartDate = promoStartDate
            val promoEndDate = promoEndDate
            if (promoStartDate != null && promoEndDate != null) {
                val start: Calendar? = DateUtils.toCalendar(promoStartDate)
                val end: Calendar? = DateUtils.toCalendar(promoEndDate)
                if (start != null && end != null) {
                    val now: Calendar = Calendar.getInstance()
                    // Both bounds are exclusive, so at exactly the start or end instant this is
                    // false; missing or unparseable dates also give false.
                    return start.timeInMillis < now.timeInMillis && now.timeInMillis < end.timeInMillis
                }
            }

            return false
        }

    val isPromotion: Boolean
        get() = promotion == "True"

    data class PriceItem(
            @JvmField @SerializedName("name") var name: String? = null,
            @JvmField @SerializedName("value") var value: String,
            @JvmField @SerializedName("valueChild") var valueChild: String? = null,
            @JvmField @SerializedName("validityPeriod") var validityPeriod: String? = null,
            @JvmField @SerializedName("salesPeriod") var salesPeriod: String? = null
    ) : Serializable
}
