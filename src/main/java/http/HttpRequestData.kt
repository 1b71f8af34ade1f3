/*
 * Value holder for a plain HTTP request, a URL and a header map; equals and hashCode use both
 * fields, so two requests with equal maps compare equal.
 */
package http

import java.util.HashMap

internal class HttpRequestData(val url: String, val header: HashMap<String, String>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HttpRequestData) return false

        if (url != other.url) return false
        if (header != other.header) return false

        return true
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + header.hashCode()
        return result
    }

    override fun toString(): String {
        return "HttpRequestData(url=$url, header=$header)"
    }
}
