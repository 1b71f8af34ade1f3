package jp.co.weltalin.android.yjvoice2.recognizer.vo

/**
 * 音声フォーマットコードの種類を定義
 * @property value 音声フォーマットコード
 */
internal enum class Codec(val value: String) {
    /**
     * 圧縮なしコード
     */
    Lpcm("wav"),

    /**
     * Speexコード
     */
    Speex("speex"),

    /**
     * Flacコード
     */
    Flac("flac")

}
