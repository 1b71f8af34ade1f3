/*
 * GraphQL enum of device kinds whose rawValue is the wire string; UNKNOWN__ covers server values
 * not listed here and is separate from the schema's own UNKNOWN.
 */
package jp.co.weltalin.gyao.foundation.network.playback.gyao.type

import com.apollographql.apollo.api.EnumValue

enum class Device(override val rawValue: String) : EnumValue {
    PC("PC"),
    PHONE("PHONE"),
    TABLET("TABLET"),
    TV("TV"),
    UNKNOWN("UNKNOWN"),

    /**
     * Auto generated type for unknown enum value
     */
    UNKNOWN__("UNKNOWN__");

    companion object
}
