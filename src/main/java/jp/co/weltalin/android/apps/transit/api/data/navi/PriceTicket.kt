/*
 * Carries one cheapest-fare ticket offer, with Gson mapping the capitalized JSON keys onto the
 * properties that implement BaseTicket. Every property is nullable, so a key absent from the JSON
 * leaves that property null. equals, hashCode and toString are hand-written over the same nine
 * properties, and all three must be updated together when a property is added.
 */
package jp.co.weltalin.android.apps.transit.api.data.navi

import com.google.gson.annotations.SerializedName

/**
 * 最安チケットクラス。BaseTicketを継承する
 *
 * @property cpName 会社名 ex.)TODAI
 * @property productName 商品名 ex.)東大トクだきっぷ
 * @property ticketURL 購入or予約URL
 * @property viewType 切符表示文言 ex.)東大トクだきっぷ
 * @property vacancySeat 空席状況ドット数 ex.)[0,1,2,3,4]
 * @property extensionField 会社名、商品名 ex.)TODAI|東大トクだきっぷ
 * @property edgeFrom 出発駅 ex.)駒場東大前駅
 * @property edgeTo 到着駅 ex.)渋谷駅
 * @property extension 詳細情報 ex.)商品名略称、会社名略称
 */
data class PriceTicket(
    @SerializedName("CpName") override val cpName: String?,
    @SerializedName("ProductName") override val productName: String?,
    @SerializedName("TicketURL") override val ticketURL: String?,
    @SerializedName("ViewType") override val viewType: String?,
    @SerializedName("VacancySeat") override val vacancySeat: List<Int>?,
    @SerializedName("ExtensionField") override val extensionField: String?,
    @SerializedName("EdgeFrom") override val edgeFrom: String?,
    @SerializedName("EdgeTo") override val edgeTo: String?,
    @SerializedName("Extension") override val extension: Extension?
) : BaseTicket {
    // ---- Override Page ----

    override fun equals(other: Any?): Boolean {
        // Identity check first; null, other types and other BaseTicket implementations are all
        // unequal.
        if (this === other) return true
        if (other !is PriceTicket) return false

        if (cpName != other.cpName) return false
        if (productName != other.productName) return false
        if (ticketURL != other.ticketURL) return false
        if (viewType != other.viewType) return false
        // vacancySeat is compared element by element, so a list [0,1] equals any other list [0,1].
        if (vacancySeat != other.vacancySeat) return false
        if (extensionField != other.extensionField) return false
        if (edgeFrom != other.edgeFrom) return false
        if (edgeTo != other.edgeTo) return false
        // extension is compared through Extension's own equals.
        if (extension != other.extension) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from cpName's hash, or 0 when it is null, and folds in each later field as 31 *
        // result + hash, covering the same fields that equals checks.
        var result = cpName?.hashCode() ?: 0
        result = 31 * result + (productName?.hashCode() ?: 0)
        result = 31 * result + (ticketURL?.hashCode() ?: 0)
        result = 31 * result + (viewType?.hashCode() ?: 0)
        result = 31 * result + (vacancySeat?.hashCode() ?: 0)
        result = 31 * result + (extensionField?.hashCode() ?: 0)
        result = 31 * result + (edgeFrom?.hashCode() ?: 0)
        result = 31 * result + (edgeTo?.hashCode() ?: 0)
        result = 31 * result + (extension?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PriceTicket(cpName=$cpName, productName=$productName, ticketURL=$ticketURL, viewType=$viewType, vacancySeat=$vacancySeat, extensionField=$extensionField, edgeFrom=$edgeFrom, edgeTo=$edgeTo, extension=$extension)"
    }
}
