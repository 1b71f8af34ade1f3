package jp.co.weltalin.android.yjvoice2.recognizer.vo

/**
 * ビット
 * @property value ビット値
 */
enum class SampleBit(val value: Int) {
    /**
     * value is bits per sample; 16 bits means two bytes per sample.
     */
    SampleBit8(8),
    SampleBit16(16);
}
