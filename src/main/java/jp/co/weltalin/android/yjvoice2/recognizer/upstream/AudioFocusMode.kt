/*
 * Names two audio focus modes, withPlay and mute, with no attached values.
 */
package jp.co.weltalin.android.yjvoice2.recognizer.upstream

enum class AudioFocusMode {
    withPlay,
    mute;
}
