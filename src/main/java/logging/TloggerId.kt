package logging

import app.mimelia.PageViewParam

/** Page-view parameters of the map screen, by what it shows. */
object TloggerId {
    /** Transfer points of a route. */
    @JvmField
    val DETAIL_TRANSFER_MAP = PageViewParam.detailSearchMap

    /** A station or a spot. */
    @JvmField
    val DETAIL_SPOT_MAP = PageViewParam("detail-spot-map", "", "detail", "map")
}
