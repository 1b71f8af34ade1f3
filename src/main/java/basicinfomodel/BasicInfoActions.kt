package basicinfomodel

import jp.co.weltalin.android.maps.place.domain.model.place.PlaceDetail
import jp.co.weltalin.android.maps.place.presentation.bridge.model.PoiData

/** The map link of [detail]: runs [showMapClick] on it. */
class ShowMapAction(private val detail: PlaceDetail, private val showMapClick: (PlaceDetail) -> Unit) : () -> Unit {
    override fun invoke() = showMapClick(detail)
}

/** The hygiene line's action: [sanityClick]. */
class SanitaryClickAction(private val sanityClick: (SanitaryInfo) -> Unit) : (SanitaryInfo) -> Unit {
    override fun invoke(info: SanitaryInfo) = sanityClick(info)
}

/** The correction request's action: [modifyInfoClick]. */
class ModifyInfoClickAction(private val modifyInfoClick: (PoiData) -> Unit) : (PoiData) -> Unit {
    override fun invoke(poiData: PoiData) = modifyInfoClick(poiData)
}

/** An outside page's action: [externalClick]. */
class ExternalClickAction(private val externalClick: (PlaceDetail.ExternalLink) -> Unit) : (PlaceDetail.ExternalLink) -> Unit {
    override fun invoke(link: PlaceDetail.ExternalLink) = externalClick(link)
}

/** The owner pages' action: [cmsClick]. */
class CmsClickAction(private val cmsClick: () -> Unit) : () -> Unit {
    override fun invoke() = cmsClick()
}

/** A campaign's action: opens its page through [openExternal]. */
class OpenExternalAction(private val openExternal: (String) -> Unit) : (PlaceDetail.Campaign) -> Unit {
    override fun invoke(campaign: PlaceDetail.Campaign) = openExternal(campaign.url)
}
