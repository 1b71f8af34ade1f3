package app.emg

import jp.co.weltalin.android.appnativeemg.appnativeemg.exception.EmgException

/**
 * 指定されたS型のデータをフェッチする
 */
interface Fetcher<out S> {

    /**
     * 指定された型のデータを取得する
     */
    @Throws(EmgException::class)
    fun get(): S

}
