package jp.co.weltalin.android.yjvoice2.internal.apicaller.yjvoice2.voicedata

/**
 * VoiceData Stream の EventType
 */
enum class VoiceActivityEventType {
    /**
     * Declaration order fixes ordinals, so start precedes end.
     */
    START_POINT_DETECTION,
    END_POINT_DETECTION
}
