package za

import data.PoiEndRepository
import va.DesignerDetail

/** The designer page's detail from the place API; a failed call throws its [api.PlaceApiError]. */
class DesignerRepository(private val repository: PoiEndRepository = PoiEndRepository()) {
    suspend fun getDesignerDetail(gId: String, designerId: String) =
        DesignerDetail(repository.getDesignerDetail(gId, designerId))
}
