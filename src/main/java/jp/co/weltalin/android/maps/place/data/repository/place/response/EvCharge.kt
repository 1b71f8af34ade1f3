package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EvCharge(
    val chargerTypeList: List<String>?,
    val chargeFee: String?,
    val parkingFee: String?,
    val licenseUser: String?,
    val contact: String?,
    val etc: String?
)
