package app.ad.parser

/**
 * One item of a multi-item ad, as parsed from the response's "items"; any field may be null.
 */
data class BannerState(
    val title: String?,
    val imageUrl: String?,
    val lpUrl: String?,
    val price: String?,
    val badgeType: String?,
    val badgeText: String?,
    val ratingStars: String?,
    val ratingText: String?,
    val description: String?,
    val designCode: String?,
)
