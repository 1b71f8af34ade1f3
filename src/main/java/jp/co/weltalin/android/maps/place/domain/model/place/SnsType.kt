/*
 * Lists the kinds of SNS and web link. fromName lowercases its input before matching, so "YouTube"
 * gives YOUTUBE and "shop" gives SHOPPING_MALL, while any unmatched name falls back to
 * OFFICIAL_SITE rather than null.
 */
package jp.co.weltalin.android.maps.place.domain.model.place

/** SNS情報タイプ */
enum class SnsType {
    OFFICIAL_SITE,
    SHOPPING_MALL,
    INSTAGRAM,
    TWITTER,
    FACEBOOK,
    LINE,
    TIKTOK,
    YOUTUBE;

    companion object {
        fun fromName(name: String): SnsType {
            return when (name.lowercase()) {
                "youtube" -> YOUTUBE
                "twitter" -> TWITTER
                "tiktok" -> TIKTOK
                "line" -> LINE
                "shop" -> SHOPPING_MALL
                "instagram" -> INSTAGRAM
                "facebook" -> FACEBOOK
                else -> OFFICIAL_SITE
            }
        }
    }
}
