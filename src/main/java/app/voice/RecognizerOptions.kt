/*
 * Holds recognizer settings that ConfigApiParams writes into the recognizerConf JSON object, where
 * a null value means the key is left out. The four fields declared in the body are fixed to null,
 * so their keys never appear.
 */
package app.voice

import jp.co.weltalin.android.yjvoice2.recognizer.config.RecognizeDomain
import jp.co.weltalin.android.yjvoice2.recognizer.config.TextNormalizer

class RecognizerOptions(
    val domain: RecognizeDomain?,
    val partialDecoding: Boolean?,
    val nBestSize: Int?,
    val textNormalizer: TextNormalizer?,
    val profanityFilter: Boolean?,
    val optInLogging: Boolean?,
    val startTimeOffset: Int?,
    val wakewordEndTime: Int?,
    val outputDetail: Boolean?,
    val userDic: List<Pair<String, String>>?
) {
    // 以下は常に未設定(null)
    val wakewordStartTime: Int? = null
    val wakewordEndMargin: Int? = null
    val outputRaw: Boolean? = null
    val extraParams: String? = null
}
