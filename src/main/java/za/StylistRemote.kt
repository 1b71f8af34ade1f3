package za

import data.PoiEndRepository
import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceDesignersResponse

/** The place's other designers, page by page from the place API; [offset] is where the page's list starts. */
class StylistRemote(val offset: Int, private val repository: PoiEndRepository = PoiEndRepository()) {

    class Page(val stylists: List<PlaceDesignersResponse.Item>, val hasNextPage: Boolean)

    suspend fun getStylists(gId: String, page: Int): Page =
        repository.getDesigners(gId, page).let { Page(it.items, it.pageInfo.hasNextPage) }
}
