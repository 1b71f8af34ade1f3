package jp.co.weltalin.android.apps.transit.api.data.local

/** The keep (saved spot) list of the logged-in user, as the keep list screen shows it. */
data class KeepItemListData(
    val items: List<Items> = emptyList(),
)

/** One saved spot: its own name and type key, and the spot (poi) while it still exists. */
data class Items(
    val name: String? = null,
    val typeKey: String? = null,
    val poi: Poi? = null,
)

data class Poi(
    val gid: String? = null,
    val name: String? = null,
    val address: String? = null,
    val coordinates: Coordinates? = null,
    val image: Image? = null,
    val review: Int = 0,
    val genre: List<Genre>? = null,
)

data class Coordinates(
    val lat: Double = 0.0,
    val lon: Double = 0.0,
)

data class Image(
    val thumbnail: String? = null,
)

data class Genre(
    val code: String? = null,
    val name: String? = null,
)
