/*
 * Holds a request's URL, body and headers, with value equality over all three, so equal requests
 * compare and hash alike.
 */
package ads.measurement

class HttpRequestData(
    val url: String,
    val body: String,
    val header: HashMap<*, *>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HttpRequestData) return false
        return url == other.url && header == other.header && body == other.body
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        // Mixes the same three fields that equals compares, each step multiplied by 31, so equal
        // objects always get equal hashes.
        result = result * 31 + header.hashCode()
        return result * 31 + body.hashCode()
    }

    override fun toString(): String = "HttpRequestData(url=$url, header=$header, body=$body)"
}
