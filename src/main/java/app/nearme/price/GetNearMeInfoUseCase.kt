/*
 * Finds the cheapest price for a nearby area and wraps it in a NearMeResult. It returns null when
 * both area codes or either coordinate is missing, or when no area has a cheapest entry.
 */
package app.nearme.price

import jp.co.weltalin.android.apps.transit.util.navi.Coordinates
import nearme.data.NearMeRepository
import nearme.data.NearMeRepositoryImpl

class GetNearMeInfoUseCase {

    private val dataSource: NearMeRepository = NearMeRepositoryImpl()

    suspend operator fun invoke(
        nearPrimaryAreaCode: String?,
        nearAreaCode: String?,
        naviHolderCoordinates: Coordinates?,
        coordinates: Coordinates?,
    ): NearMeResult? = when {
        nearPrimaryAreaCode == null && nearAreaCode == null -> null
        // Both coordinates are required even though each branch uses only one: the primary area
        // uses coordinates, and the other area uses naviHolderCoordinates.
        naviHolderCoordinates == null || coordinates == null -> null
        // The primary area wins; the other area is only asked when it yields nothing
        else -> nearPrimaryAreaCode?.let { createNearMeResult(it, coordinates) }
            ?: nearAreaCode?.let { createNearMeResult(it, naviHolderCoordinates) }
    }

    /**
     * Sends the coordinates' label value to the repository and keeps only the price of the
     * cheapest entry; returns null if there is none.
     */
    private suspend fun createNearMeResult(areaCode: String, coordinates: Coordinates): NearMeResult? =
        dataSource.getAreaList(areaCode, coordinates.label.value).cheapest?.let { NearMeResult(it.price) }

}
