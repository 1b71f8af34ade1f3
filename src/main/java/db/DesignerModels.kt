package db

import jp.co.weltalin.android.maps.place.data.repository.place.response.DesignerSocialMedia
import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceDesignersResponse
import va.DesignerDetail

/** The designer page's profile row. */
class InfoModel(val info: DesignerDetail.Info)

/** The designer page's links row; [click] opens a link. */
class LinkModel(
    val title: String,
    val caption: String,
    val url: String,
    val links: List<DesignerSocialMedia>,
    val click: (String) -> Unit
)

/** Another designer of the place, at [position] (from 1) in the list; [click] opens them. */
class StylistModel(val stylist: PlaceDesignersResponse.Item, val position: Int, val click: (PlaceDesignersResponse.Item) -> Unit)
