/*
 * Defines a fixed airport catalog. Each entry pairs a string-resource name with a code and an slk
 * string, and AIRPORTS holds five entries in the order the flight screen shows them.
 */
package app.compose.wrappers

import androidx.annotation.StringRes
import jp.co.weltalin.android.apps.transit.R

data class AirportData(
    @StringRes val name: Int,
    val code: String,
    val slk: String,
) {
    companion object {
        val AIRPORTS = listOf(
            AirportData(R.string.melribex_haneda_airport, "2", "hnd"),
            AirportData(R.string.melribex_narita_airport, "1", "nrt"),
            AirportData(R.string.melribex_chubu_airport, "5", "ngo"),
            AirportData(R.string.melribex_kansai_airport, "4", "kix"),
            AirportData(R.string.melribex_itami_airport, "3", "itm"),
        )
    }
}
