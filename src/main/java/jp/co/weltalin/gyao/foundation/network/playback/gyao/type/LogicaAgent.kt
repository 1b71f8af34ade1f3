/*
 * GraphQL enum whose rawValue equals each constant's name; PlaybackClient stores one in its
 * companion logicaAgent field, and UNKNOWN__ stands for any value not listed.
 */
package jp.co.weltalin.gyao.foundation.network.playback.gyao.type

import com.apollographql.apollo.api.EnumValue

enum class LogicaAgent(override val rawValue: String) : EnumValue {
    ANDROID_SD_APP("ANDROID_SD_APP"),
    ANDROID_TV_APP("ANDROID_TV_APP"),
    CAST("CAST"),
    IOS_SD_APP("IOS_SD_APP"),
    IOS_TV_APP("IOS_TV_APP"),
    PC_WEB("PC_WEB"),
    SD_WEB("SD_WEB"),

    /**
     * Auto generated type for unknown enum value
     */
    UNKNOWN__("UNKNOWN__");

    companion object
}
