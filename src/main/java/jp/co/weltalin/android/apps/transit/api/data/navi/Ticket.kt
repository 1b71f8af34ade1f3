/*
 * Holds one ticket entry read from JSON by Gson, binding each capitalized key to a property that
 * BaseTicket declares.
 */
package jp.co.weltalin.android.apps.transit.api.data.navi

import com.google.gson.annotations.SerializedName

/**
 * All properties are nullable, so a key missing from the JSON leaves its value null rather than
 * failing.
 */
data class Ticket(
    @SerializedName("CpName")
    override val cpName: String?,
    @SerializedName("ProductName")
    override val productName: String?,
    @SerializedName("TicketURL")
    override val ticketURL: String?,
    @SerializedName("ViewType")
    override val viewType: String?,
    @SerializedName("VacancySeat")
    override val vacancySeat: List<Int>?,
    @SerializedName("ExtensionField")
    override val extensionField: String?,
    @SerializedName("EdgeFrom")
    override val edgeFrom: String?,
    @SerializedName("EdgeTo")
    override val edgeTo: String?,
    @SerializedName("Extension")
    override val extension: Extension?
): BaseTicket
