/*
 * Three word kinds declared as bare constants with no data.
 */
package jp.co.weltalin.android.voice.ui.welletix

/**
 * 単語の種類.
 */
enum class WordType {
    NORMAL,

    DETECTED,

    PLACEHOLDER
}
