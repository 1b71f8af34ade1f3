package app.playerdata

/**
 * What a player view reports with each of its events: the ad's type, ids and kind, whether the
 * sound is off, and how far it has played, in percent.
 */
data class AdEventData(
    val type: Int,
    val name: String,
    val category: String,
    val detail: String,
    val isMuted: Boolean,
    val percent: Int,
)
