/*
 * Holds an HTTP status code, message, header map and body, and toString prints all four.
 */
package ads.network

/**
 * HTTPレスポンス用データクラス.
 */
internal data class HttpResponseData(
    val statusCode: Int,
    val message: String?,
    val header: HashMap<String, String>,
    val body: String?
) {
    override fun toString(): String {
        return "HttpResponseData(statusCode=$statusCode, message=$message, header=$header, body=$body)"
    }
}
