/*
 * Carries a failed HTTP response's status code, request URL, status message and body; toString
 * prints each on its own line.
 */
package jp.co.weltalin.android.walk.navi.navikit.api

class YWApiFailException(val code: Int, val url: String, override val message: String,
                         val body: String
) : RuntimeException(message) {
    override fun toString(): String {
        return "url: $url\nmessage: $message\ncode: $code\nbody: $body\n"
    }
}
