package jp.co.weltalin.android.apps.transit.api.data.ugc

/**
 * 混雑レベル. [value] is the level the congestion API takes and answers; [pos] is the position of
 * its button in the vote log (the four post buttons are 1 to 4).
 */
enum class CongestionLevel(val value: Int) {
    NON(0),
    LOW(1),
    MIDDLE(2),
    HIGH(3),
    MAX(4);

    val pos: String
        get() = value.toString()

    companion object {
        /** The level of the API's value; null or an unknown value is NON. */
        @JvmStatic
        fun fromInt(value: Int?): CongestionLevel = values().firstOrNull { it.value == value } ?: NON
    }
}
