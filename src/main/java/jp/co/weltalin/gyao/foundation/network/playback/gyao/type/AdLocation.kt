package jp.co.weltalin.gyao.foundation.network.playback.gyao.type

import com.apollographql.apollo.api.EnumValue

/**
 * 広告の挿入場所
 */
enum class AdLocation(override val rawValue: String) : EnumValue {
    /**
     * ミッドロール合成
     */
    MIDROLL("MIDROLL"),

    /**
     * 後ろ合成
     */
    POSTROLL("POSTROLL"),

    /**
     * 先頭合成
     */
    PREROLL("PREROLL"),

    /**
     * Auto generated type for unknown enum value
     */
    UNKNOWN__("UNKNOWN__");

    /**
     * Constants may be renamed, but the rawValue strings are what Apollo sends and reads.
     */
    companion object
}
