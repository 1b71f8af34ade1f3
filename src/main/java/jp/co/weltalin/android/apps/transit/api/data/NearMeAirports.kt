package jp.co.weltalin.android.apps.transit.api.data

import com.google.gson.annotations.SerializedName

/** The airports that the near-me prices cover. */
data class NearMeAirports(
    @SerializedName("airports")
    val airports: List<Airport> = emptyList()
) {
    data class Airport(
        @SerializedName("code")
        val code: String = "",
        @SerializedName("support_area_url")
        val supportAreaUrl: String = ""
    )
}
