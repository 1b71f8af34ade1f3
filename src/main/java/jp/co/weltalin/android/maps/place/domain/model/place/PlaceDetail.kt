package jp.co.weltalin.android.maps.place.domain.model.place

import java.util.Date

/**
 * A place's details as the place screen's tabs read them, made from the place API's answer: a text the API
 * leaves out is "", a list it leaves out is empty, and a block it leaves out ([seat], [evCharging], [facility],
 * [jafInfo]) is null.
 */
data class PlaceDetail(
    val id: String,
    val name: String,
    val latLng: LatLng,
    val headline: String,
    val highlights: List<String>,
    val topics: List<Topic>,
    val address: String,
    val access: String,
    val phoneNumber: String,
    val openDate: Date?,
    val businessState: BusinessState?,
    val businessHours: BusinessHours,
    val categoryInfo: CategoryInfo,
    val budget: Budget,
    val payment: Payment,
    val seat: Seat?,
    val smokingTypes: List<SmokingType>,
    val parking: String,
    val evCharging: EvCharging?,
    val additional: Additional,
    val sanitary: Sanitary,
    val externalLinks: List<ExternalLink>,
    val hasCms: Boolean,
    val campaigns: List<Campaign>,
    val facility: Facility?,
    val recommendedMenus: List<CmsMenu>,
    val cmsMenus: List<CmsMenu>,
    val beautyInfo: BeautyInfo,
    val brandMenus: List<BrandMenu>,
    val menuTabs: List<MenuTab>,
    val jafInfo: JafInfo?,
    val tabs: List<Tab>,
) {

    /** A topic card: its id, title, image and the page it opens. */
    data class Topic(val id: String, val title: String, val imageUrl: String, val url: String)

    /** Today's hours: the state's label and its note, the week's days, and the texts on hours, holidays and remarks. */
    data class BusinessHours(
        val label: String,
        val note: String,
        val schedules: List<Schedule>,
        val openingHours: String,
        val regularHoliday: String,
        val remark: String,
    )

    /** One day's hours: its date, its day text, its hours and its holiday status as the API gives it. */
    data class Schedule(val date: String, val dayText: String, val hours: List<String>, val holidayStatus: Int)

    /** The place's category and, for a beauty place, its genres (hair, nail). */
    data class CategoryInfo(val category: PoiCategory, val genres: List<PoiCategorySubType>)

    data class Budget(val lunch: String, val dinner: String)

    /** Whether each payment method is taken (null when unknown), with its brands, and whether only cash is. */
    data class Payment(
        val creditCard: Boolean?,
        val qrCode: Boolean?,
        val electronicMoney: Boolean?,
        val creditCardBrands: List<String>?,
        val qrCodeBrands: List<String>?,
        val electronicMoneyBrands: List<String>?,
        val cashOnly: Boolean,
    )

    data class Seat(
        val seatCount: Int,
        val privateRoomAvailable: Boolean?,
        val rentAvailable: Boolean?,
        val privateRoomTypes: List<PrivateRoomType>,
        val rentTypes: List<RentType>,
    )

    /** The charging spot: its connector types, its chargers, hours, fees and note (null when unknown). */
    data class EvCharging(
        val connectorTypes: List<String>,
        val standardCharger: String?,
        val quickCharger: String?,
        val hours: String?,
        val fee: String?,
        val note: String?,
    )

    data class Additional(val items: List<AdditionalItem>, val note: String)

    data class AdditionalItem(val name: String, val available: Boolean)

    data class Sanitary(val measures: List<String>, val note: String)

    /** A link to the place's page elsewhere (its social media): the link's id, text and address. */
    data class ExternalLink(val id: String, val text: String, val url: String)

    data class Campaign(val name: String, val url: String, val imageUrl: String)

    data class Facility(
        val equipments: List<String>,
        val services: List<String>,
        val items: List<String>,
        val title: String,
        val description: String,
    )

    data class BeautyInfo(val salonId: String)

    data class BrandMenu(val name: String, val price: String, val imageUrl: String, val url: String)

    /** A section of the menu tab that the place has (course, menu, menu book), with its label. */
    data class MenuTab(val filter: MenuTabFilter, val label: String)

    data class JafInfo(
        val discountMethod: String,
        val discountTarget: String,
        val details: List<JafDetail>,
        val precautions: String,
        val guideText: String,
        val footNote: String,
        val buttonText: String,
        val buttonLink: String,
    )

    data class JafDetail(val text: String, val scope: String, val amount: String)

    /** A tab the place has, with its filters. */
    data class Tab(val tab: PoiEndTab, val label: String, val filters: List<Filter>)

    data class Filter(val filter: MenuTabFilter, val label: String)
}
