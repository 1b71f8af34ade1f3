package basicinfomodel

import entity.PaymentMethod
import jp.co.weltalin.android.maps.place.domain.model.place.BusinessState
import jp.co.weltalin.android.maps.place.domain.model.place.LatLng
import jp.co.weltalin.android.maps.place.domain.model.place.PrivateRoomType
import jp.co.weltalin.android.maps.place.domain.model.place.RentType
import jp.co.weltalin.android.maps.place.domain.model.place.SmokingType
import jp.co.weltalin.android.maps.place.presentation.bridge.model.PoiData

/** One block of the overview tab's basic information; each kind becomes its own row. */
sealed interface BasicInfo

/** The place's [headline]; [moreClick] runs on a tap. */
class HeadlineInfo(val headline: String, val moreClick: () -> Unit) : BasicInfo

/** The "newly opened" badge: the opening date as shown. */
class NewOpenInfo(val openDate: String) : BasicInfo

/** The place's highlights. */
class HighlightInfo(val highlights: List<String>) : BasicInfo

/** Where the place is: [address], how to get there ([access]); the address can be copied and shown on a map. */
class AddressInfo(
    val address: String,
    val access: String,
    val latLng: LatLng?,
    val onCopyClick: (String) -> Unit,
    val onMapClick: () -> Unit,
) : BasicInfo

/** The budget for [lunch] and [dinner]. */
class PriceInfo(val lunch: String, val dinner: String) : BasicInfo

/** The place's [phoneNumber]. */
class PhoneInfo(val phoneNumber: String) : BasicInfo

/** The payment [methods] in fixed order, whether only cash is taken, and whether a card is the only known way. */
class PaymentInfo(val methods: List<PaymentMethod>, val cashOnly: Boolean, val creditCardOnly: Boolean) : BasicInfo

/** The seats: how many, whether private rooms and renting the place out are offered, and of which kinds. */
class SeatInfo(
    val totalSeatCount: Int,
    val privateRoomAvailable: Boolean?,
    val rentAvailable: Boolean?,
    val privateRoomTypes: List<PrivateRoomType>,
    val rentTypes: List<RentType>,
) : BasicInfo

/** The kinds of smoking the place allows. */
class SmokingInfo(val smokingTypes: List<SmokingType>) : BasicInfo

/** The parking [text]. */
class ParkingInfo(val text: String) : BasicInfo

/** The charging spot: its connectors (joined), chargers, hours, fee and note. */
class EvChargingInfo(
    val connectorTypes: String,
    val standardCharger: String?,
    val quickCharger: String?,
    val hours: String?,
    val fee: String?,
    val note: String?,
) : BasicInfo

/** The hygiene [measures] and [note]; [onClick] shows them. */
class SanitaryInfo(val note: String, val measures: List<String>, val onClick: (SanitaryInfo) -> Unit) : BasicInfo

/** The request to correct the place's information ([poiData]); [onClick] starts it. */
class SuggestionInfo(val poiData: PoiData, val onClick: (PoiData) -> Unit) : BasicInfo

/** The nudge to the owner's pages; [onClick] opens them. */
class CmsInfo(val onClick: () -> Unit) : BasicInfo

/** The congestion forecast page of a place (one class with the congestion row's). */
typealias CongestionForecast = model.CongestionForecast
