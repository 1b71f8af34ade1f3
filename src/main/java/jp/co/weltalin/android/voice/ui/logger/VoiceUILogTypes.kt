/*
 * Log categories, each paired with a lowercase typeName string.
 */
package jp.co.weltalin.android.voice.ui.logger

enum class VoiceUILogTypes(val typeName: String) {
    SYSTEM("system"),
    TRACE("trace"),
    ERROR("error")
}
