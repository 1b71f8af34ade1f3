/*
 * Two supported sampling rates in hertz, 8000 and 16000, read through value.
 */
package jp.co.weltalin.android.yjvoice2.recognizer.vo

/**
 * サンプリングレート
 * @property value サンプリングレート値
 */
enum class SampleRate(val value: Int) {
    SampleRate8000(8000),
    SampleRate16000(16000);

    companion object
}
