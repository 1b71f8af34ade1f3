/*
 * Lists the group-size bands. fromName matches only the exact, case-sensitive constant names, so
 * input such as "under_20" returns null.
 */
package jp.co.weltalin.android.maps.place.domain.model.place

enum class RentType {
    /** 20人未満 */
    UNDER_20,
    /** 20～50人 */
    BETWEEN_20_AND_50,
    /** 50人以上 */
    OVER_50;

    companion object {
        fun fromName(name: String): RentType? {
            return when (name) {
                "UNDER_20" -> UNDER_20
                "BETWEEN_20_AND_50" -> BETWEEN_20_AND_50
                "OVER_50" -> OVER_50
                else -> null
            }
        }
    }
}
