package jp.co.weltalin.android.maps.place.data.repository.place.response

/**
 * The parts of a place's answer that only its overview shows: its topic cards, campaigns, facilities, brand menus
 * and beauty salon. Each may be missing or null. They have no generated adapter: PoiEndRepository's Moshi reads
 * them through KotlinJsonAdapterFactory.
 */
data class Topic(val id: String?, val title: String?, val imageUrl: String?, val url: String?)

data class Campaign(val name: String?, val url: String?, val imageUrl: String?)

data class Facility(
    val equipments: List<String>?,
    val services: List<String>?,
    val items: List<String>?,
    val title: String?,
    val description: String?
)

data class BrandMenu(val name: String?, val price: String?, val imageUrl: String?, val url: String?)

data class BeautyInfo(val salonId: String?)
