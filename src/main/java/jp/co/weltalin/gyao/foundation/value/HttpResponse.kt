/*
 * Holds a response's header map with a typed body; covariant in E.
 */
package jp.co.weltalin.gyao.foundation.value

data class HttpResponse<out E>(
    val header: Map<String, String>,
    val body: E
)
