package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Payment(
    val isCashOnly: Boolean?,
    val isAvailableCreditCard: Boolean?,
    val isAvailableQRCode: Boolean?,
    val isAvailableElectronicMoney: Boolean?,
    val creditCards: List<String>?,
    val qRCodes: List<String>?,
    val electronicMoneys: List<String>?
)
