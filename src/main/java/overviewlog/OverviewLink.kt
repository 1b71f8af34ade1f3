package overviewlog

/** A link the overview tab logs: the part of the page it is in ([section]) and its name ([link]). */
interface OverviewLink {
    val section: String
    val link: String
}

/** The links of the place's basic info block. */
enum class BasicInfoLink(override val link: String) : OverviewLink {
    Headline("headline"),
    Highlights("highlight"),
    Topic("topic"),
    Address("address"),
    MapLink("map"),
    Phone("tel"),
    BusinessHours("bhours"),
    BusinessHoursDetail("bhoursdtl"),
    SuggestOperationTime("sgsttime"),
    Payment("payment"),
    PaymentDetail("paymentdtl"),
    Seat("seat"),
    SeatDetail("seatdtl"),
    Smoking("smoking"),
    SmokingDetail("smokingdtl"),
    EvCharging("evchrg"),
    EvChargingDetail("evchrgdtl"),
    Additional("addtnl"),
    AdditionalDetail("addtnldtl"),
    Sanitary("sanitary"),
    SanitaryDetail("sanitarydtl"),
    ModifyInfo("modify"),
    Cms("cms");

    override val section = "basicinf"
}

/** A link to one of the place's external pages, named by the page's id. */
class ExternalLinks private constructor(override val link: String) : OverviewLink {
    override val section = "extlink"

    companion object {
        fun of(id: String) = ExternalLinks(id)
    }
}

/** The place's campaign links. */
enum class CampaignLinks(override val link: String) : OverviewLink {
    Campaign("campaign");

    override val section = "campaign"
}

/** The links of the place's facility block. */
enum class FacilityLinks(override val link: String) : OverviewLink {
    Facility("facility");

    override val section = "facility"
}

/** The place's recommended menus. */
enum class RecommendLinks(override val link: String) : OverviewLink {
    Menu("menu");

    override val section = "rcmdmenu"
}
