package jp.co.weltalin.android.apps.transit.nearme.domain

import jp.co.weltalin.android.apps.transit.api.data.NearMeAirports
import java.io.Serializable

data class NearMeAirportList(val airports: List<NearMeAirport>) : Serializable {
    /** The airport with the code, or null. */
    operator fun get(code: String): NearMeAirport? = airports.firstOrNull { it.airport == code }

    companion object {
        fun from(airports: NearMeAirports): NearMeAirportList =
            NearMeAirportList(airports.airports.map { NearMeAirport(it.code, it.supportAreaUrl) })
    }
}
