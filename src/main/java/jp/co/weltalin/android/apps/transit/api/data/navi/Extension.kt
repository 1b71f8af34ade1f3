package jp.co.weltalin.android.apps.transit.api.data.navi

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Operator-specific values of a ticket: Nankai's link parameters and the JR East promotion banner.
 * Either part may be missing.
 */
data class Extension(
    @SerializedName("Nankai") val nankai: Nankai?,
    @SerializedName("JrePromotion") val jrePromotion: JrePromotion?
) : Serializable {

    /** Values that the Nankai ticket page takes as query parameters. */
    data class Nankai(
        @SerializedName("UtmSource") val utmSource: String?,
        @SerializedName("UtmCampaign") val utmCampaign: String?,
        @SerializedName("DepartureStation") val departureStation: String?,
        @SerializedName("ArrivalStation") val arrivalStation: String?,
        @SerializedName("DepartureRoute") val departureRoute: String?
    ) : Serializable

    /** The banner image shown with a JR East promotion. */
    data class JrePromotion(
        @SerializedName("ImageUrl") val imageUrl: String?
    ) : Serializable
}
