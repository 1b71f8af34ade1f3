/*
 * Holds a parsed place detail payload as a flat set of fields covering tabs, images, business
 * data, location, reservation, coupons and more, each typed as a nested response model. Moshi
 * builds it by matching JSON keys to the constructor parameter names. slicedCoupons is the only
 * non-nullable property with no default, so a null or absent value for it fails parsing. The last
 * five properties default to null when their keys are missing.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * Asks Moshi's code generator to produce this class's adapter at build time instead of using
 * reflection.
 */
@JsonClass(generateAdapter = true)
data class PlaceResponse(
    val availableTabs: List<PlaceTabItem>?,
    val representativeImages: List<RepresentativeImage>?,
    val name: String?,
    val rating: Double?,
    val reviewCount: Int?,
    val businessHour: BusinessHour?,
    val businessCategory: BusinessCategory?,
    val tel: String?,
    val officialSiteUrl: String?,
    val description: String?,
    val recommendedKeyword: RecommendedKeyword?,
    val address: String?,
    val nearestStations: List<Station>?,
    val location: Location?,
    val lunchPriceText: String?,
    val dinnerPriceText: String?,
    val additional: Additional?,
    val dataSource: List<DataSource>?,
    val congestionUrl: String?,
    val ikyuId: String?,
    val payPayGourmetId: String?,
    val jbuId: String?,
    val cmsMenus: List<CmsMenu>?,
    val socialMedia: List<SocialMedia>?,
    val showCmsNudge: Boolean?,
    val seatInfo: SeatInfo?,
    val payment: Payment?,
    val leaflets: List<Leaflet>?,
    val noticeItems: List<Notice>?,
    val overviewNoticeItems: List<Notice>?,
    val medicalInfo: MedicalInfo?,
    val openingDay: Date?,
    val sanitaryMeasures: SanitaryMeasure?,
    val smokingInfo: SmokingInfo?,
    val reservationInfo: GeneralPoiReservationInfoResponse?,
    val driveThrough: String?,
    val evCharge: EvCharge?,
    val jaf: Jaf?,
    val slicedCoupons: PlaceCouponResponse,
    val topics: List<Topic>? = null,
    val campaigns: List<Campaign>? = null,
    val facility: Facility? = null,
    val brandMenus: List<BrandMenu>? = null,
    val beautyInfo: BeautyInfo? = null
)
