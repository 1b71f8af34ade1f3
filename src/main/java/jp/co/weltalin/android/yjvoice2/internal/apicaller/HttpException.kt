package jp.co.weltalin.android.yjvoice2.internal.apicaller

/**
 * - HTTPステータスコード
 * - HTTPレスポンスボディ(文字列)
 */
internal class HttpException(
    override val statusCode: Int?,
    val body: String? = null,
    cause: Throwable? = null
) : NetworkException(statusCode, cause)
