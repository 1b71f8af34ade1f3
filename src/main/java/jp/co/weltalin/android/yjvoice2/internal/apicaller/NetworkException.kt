/*
 * Runtime exception carrying an optional HTTP status code, which defaults to null.
 */
package jp.co.weltalin.android.yjvoice2.internal.apicaller

/**
 * - HTTPステータスコード
 */
internal open class NetworkException(statusCode: Int? = null, cause: Throwable? = null) : RuntimeException(cause) {
    open val statusCode: Int? = statusCode
}
