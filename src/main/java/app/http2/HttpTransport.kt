/*
 * Contract for posting a string body to a URL and for dropping pooled connections.
 */
package app.http2

interface HttpTransport {
    fun post(contentType: String, url: String, value: String): String?
    fun clearConnections()
}
