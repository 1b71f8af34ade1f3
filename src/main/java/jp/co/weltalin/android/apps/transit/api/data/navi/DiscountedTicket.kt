/*
 * Holds a discounted-ticket record that Gson fills from JSON keys of the same names, and decides
 * whether its banner promotion is running now. equals, hashCode and toString are written out by
 * hand over all twelve constructor properties. Any property added to the constructor must also be
 * added to each of them, so that equal tickets keep equal hashes. isInPromotionPeriod turns the
 * two promotion date strings into Calendars through DateUtils and compares them with the device
 * clock. The companion constant names the SharedPreferences file that the String extension in
 * DiscountedTicketKt reads.
 */
package jp.co.weltalin.android.apps.transit.api.data.navi

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Calendar
import jp.co.weltalin.android.apps.transit.util.DateUtils

/**
 * 回数券クラス
 *
 * @property id 回数券ID
 * @property name 回数券名
 * @property category カテゴリ
 * @property corpInnerCodes 社コード（複数社の場合カンマ区切り）
 * @property corpNames 社名（複数社の場合カンマ区切り）
 * @property note ラベル
 * @property bnrImgUrl バナー画像URL
 * @property bnrAltText 画像代替テキスト
 * @property bnrUrl ティッカーの画像をタップした際に起動するURL
 * @property ticketCategories 券種カテゴリ
 * @property promoStartDate バナー表示期間開始日付
 * @property promoEndDate バナー表示期間終了日付
 **/
data class DiscountedTicket(
    @SerializedName("id") var id: String = "",
    @SerializedName("name") var name: String = "",
    @SerializedName("category") var category: String? = null,
    @SerializedName("corpInnerCodes") var corpInnerCodes: String = "",
    @SerializedName("corpNames") var corpNames: String = "",
    @SerializedName("note") var note: String = "",
    @SerializedName("bnrImgUrl") var bnrImgUrl: String? = null,
    @SerializedName("bnrAltText") var bnrAltText: String? = null,
    @SerializedName("bnrUrl") var bnrUrl: String? = null,
    @SerializedName("ticketCategories") var ticketCategories: List<String>? = null,
    @SerializedName("promoStartDate") var promoStartDate: String? = null,
    @SerializedName("promoEndDate") var promoEndDate: String? = null
) : Serializable {
    // ---- Override Page ----

    override fun equals(other: Any?): Boolean {
        // Identity short-circuit first; null or any object that is not a DiscountedTicket is
        // unequal.
        if (this === other) return true
        if (other !is DiscountedTicket) return false

        // Each property is compared with ==, so two nulls count as equal and ticketCategories is
        // compared list against list, element by element.
        if (id != other.id) return false
        if (name != other.name) return false
        if (category != other.category) return false
        if (corpInnerCodes != other.corpInnerCodes) return false
        if (corpNames != other.corpNames) return false
        if (note != other.note) return false
        if (bnrImgUrl != other.bnrImgUrl) return false
        if (bnrAltText != other.bnrAltText) return false
        if (bnrUrl != other.bnrUrl) return false
        if (ticketCategories != other.ticketCategories) return false
        if (promoStartDate != other.promoStartDate) return false
        if (promoEndDate != other.promoEndDate) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds every field checked in equals into the hash as 31 * result + hash, using 0 for
        // null, so equal tickets get equal hashes; Int overflow simply wraps.
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (category?.hashCode() ?: 0)
        result = 31 * result + corpInnerCodes.hashCode()
        result = 31 * result + corpNames.hashCode()
        result = 31 * result + note.hashCode()
        result = 31 * result + (bnrImgUrl?.hashCode() ?: 0)
        result = 31 * result + (bnrAltText?.hashCode() ?: 0)
        result = 31 * result + (bnrUrl?.hashCode() ?: 0)
        result = 31 * result + (ticketCategories?.hashCode() ?: 0)
        result = 31 * result + (promoStartDate?.hashCode() ?: 0)
        result = 31 * result + (promoEndDate?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DiscountedTicket(id=$id, name=$name, category=$category, corpInnerCodes=$corpInnerCodes, corpNames=$corpNames, note=$note, bnrImgUrl=$bnrImgUrl, bnrAltText=$bnrAltText, bnrUrl=$bnrUrl, ticketCategories=$ticketCategories, promoStartDate=$promoStartDate, promoEndDate=$promoEndDate)"
    }

    // ---- Public Page ----

    companion object {
        // 回数券SharedPreferences名
        const val DISCOUNTED_TICKET_PREF_NANE = "discounted_ticket"
    }

    // 回数券プロモーション期間内かどうか
    fun isInPromotionPeriod(): Boolean {
        // Copied into locals because the properties are mutable vars, which Kotlin cannot
        // smart-cast to non-null.
        val promoStartDate = promoStartDate
        val promoEndDate = promoEndDate
        if (promoStartDate != null && promoEndDate != null) {
            val startDate = DateUtils.toCalendar(promoStartDate)
            val endDate = DateUtils.toCalendar(promoEndDate)
            // A null from DateUtils.toCalendar, like a missing date string, falls through to
            // false.
            if (startDate != null && endDate != null) {
                val todayDate = Calendar.getInstance()
                // Both bounds are exclusive, so a current time exactly equal to the start or the
                // end returns false.
                return startDate.timeInMillis < todayDate.timeInMillis && todayDate.timeInMillis < endDate.timeInMillis
            }
        }

        return false
    }
}
