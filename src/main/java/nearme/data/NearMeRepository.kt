/*
 * Declares suspending lookups for one airport by code and for an airport's area list.
 */
package nearme.data

import jp.co.weltalin.android.apps.transit.nearme.domain.NearMeAirport
import jp.co.weltalin.android.apps.transit.nearme.domain.NearMeAreaList

interface NearMeRepository {
    suspend fun getAirport(code: String): NearMeAirport?
    suspend fun getAreaList(airportCode: String, mainContent: Long): NearMeAreaList
}
