/*
 * Runs a Fetcher and then an EmgParser, turning the fetched raw value into a result of type R.
 * Every Exception from either step leaves load as an EmgException.
 */
package app.emg

import jp.co.weltalin.android.appnativeemg.appnativeemg.exception.EmgException

/**
 * データをフェッチし、パースするまでを一貫して行うクラス
 * @param S Fetcherがフェッチした生データとしての型
 * @param R 最終的な結果の型
 */
class FetchPipeline<S, out R : Any>(
    private val fetcher: Fetcher<S>,
    private val parser: EmgParser) {

    /**
     * データをフェッチし、パースするまでを一貫して行う
     * @return パースされた結果
     * @throws EmgException
     */
    @Throws(EmgException::class)
    fun load(): R {
        try {
            // フェッチとパース
            val data = fetcher.get()
            // The cast to R is unchecked, so R must be EmergencyAlerts or a supertype of it.
            return parser.parse(data) as R
        } catch (e: Exception) {
            // EmgException passes through with its code; anything else, such as the parser's cast
            // failure, becomes UNKNOWN.
            when (e) {
                is EmgException -> throw e
                else -> throw EmgException(EmgException.Code.UNKNOWN, UNKNOWN_EXCEPTION_MESSAGE, e)
            }
        }
    }

    companion object {
        private const val UNKNOWN_EXCEPTION_MESSAGE = "原因不明のエラーが発生しました"
    }
}
