package jp.co.weltalin.gyao.foundation.network.playback.gyao.type

import com.apollographql.apollo.api.EnumValue

/**
 * Code that switches on this must also handle UNKNOWN__, not just IMA and PAL.
 */
enum class GamTargetSDK(override val rawValue: String) : EnumValue {
    IMA("IMA"),
    PAL("PAL"),

    /**
     * Auto generated type for unknown enum value
     */
    UNKNOWN__("UNKNOWN__");

    companion object
}
