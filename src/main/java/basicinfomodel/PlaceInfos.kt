package basicinfomodel

import jp.co.weltalin.android.maps.place.domain.model.place.BusinessState
import jp.co.weltalin.android.maps.place.domain.model.place.CmsMenu
import jp.co.weltalin.android.maps.place.domain.model.place.PlaceDetail

/** The place's topics; [onClick] opens one. */
class TopicInfo(val topics: List<PlaceDetail.Topic>, val onClick: (PlaceDetail.Topic) -> Unit) : BasicInfo

/**
 * The business hours: the [state] with its [label] and [note] ("- " first when there is one), the weekly
 * [schedules], [openingHours], [regularHoliday] and [remark]; [updatable] places offer to suggest a change.
 */
class BusinessHoursInfo(
    val state: BusinessState,
    val label: String,
    val note: String,
    val schedules: List<PlaceDetail.Schedule>,
    val openingHours: String,
    val regularHoliday: String,
    val remark: String,
    val updatable: Boolean,
    val suggestOperationTimeClick: () -> Unit,
) : BasicInfo

/** Other facts about the place ([items], each offered or not) and their [note]. */
class AdditionalInfo(val items: List<PlaceDetail.AdditionalItem>, val note: String) : BasicInfo

/** The place's pages elsewhere; [onClick] opens one. */
class ExternalLinkInfo(val links: List<PlaceDetail.ExternalLink>, val onClick: (PlaceDetail.ExternalLink) -> Unit) : BasicInfo

/** The place's campaigns; [onClick] opens one. */
class CampaignInfo(val campaigns: List<PlaceDetail.Campaign>, val onClick: (PlaceDetail.Campaign) -> Unit) : BasicInfo

/** The facility section: its [equipments], [services], other [items], [title] and [description]. */
class FacilityInfo(
    val equipments: List<String>,
    val services: List<String>,
    val items: List<String>,
    val title: String,
    val description: String,
)

/** The road-service members' offer at the place. */
class JafData(val jafInfo: PlaceDetail.JafInfo)

/** The menus the place recommends. */
class RecommendMenuData(val menus: List<CmsMenu>)
