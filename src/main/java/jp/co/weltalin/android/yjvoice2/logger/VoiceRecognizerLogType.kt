/*
 * Internal log categories, each paired with the lowercase string held in typeName.
 */
package jp.co.weltalin.android.yjvoice2.logger

internal enum class VoiceRecognizerLogType(val typeName: String) {
    SYSTEM("system"),
    TRACE("trace"),
    ERROR("error")
}
