package jp.co.weltalin.android.apps.transit.api.data.ugc

/**
 * 乗車位置. [value] is the position the congestion API takes and answers (0: not given); [pos] is
 * the position of its button in the vote log.
 */
enum class CongestionPosition(val value: Int) {
    NON(0),
    FRONT(1),
    CENTER(2),
    BACK(3);

    val pos: String
        get() = value.toString()

    val isNon: Boolean
        get() = this == NON

    companion object {
        /** The position of the API's value; null or an unknown value is NON. */
        @JvmStatic
        fun fromInt(value: Int?): CongestionPosition = values().firstOrNull { it.value == value } ?: NON
    }
}
