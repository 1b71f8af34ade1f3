package ads.network

/**
 * HTTPリクエスト用データクラス.
 */
internal data class HttpRequestData(
    val url: String,
    val header: HashMap<String, String>,
    val listener: AdListener
)
