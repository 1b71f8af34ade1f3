/*
 * Value holder for an HTTP response: status code, optional status message, multi-valued headers
 * and optional body, compared field by field.
 */
package http

import java.util.HashMap

internal class HttpResponseData(val statusCode: Int, val message: String?, val header: HashMap<String, List<String>>, val body: String?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HttpResponseData) return false

        if (statusCode != other.statusCode) return false
        if (message != other.message) return false
        if (header != other.header) return false
        if (body != other.body) return false

        return true
    }

    override fun hashCode(): Int {
        var result = statusCode.hashCode()
        // Kotlin's hashCode on a nullable value gives 0 for null, so a missing message or body
        // hashes without throwing.
        result = 31 * result + message.hashCode()
        result = 31 * result + header.hashCode()
        result = 31 * result + body.hashCode()
        return result
    }

    override fun toString(): String {
        return "HttpResponseData(statusCode=$statusCode, message=$message, header=$header, body=$body)"
    }
}
