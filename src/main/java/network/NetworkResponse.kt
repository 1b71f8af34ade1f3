/*
 * Carries one response: a code defaulting to 200, request and response millis defaulting to 0,
 * headers defaulting to AlertDialogBuilder.EMPTY, and an optional body and delegate.
 */
package network

data class NetworkResponse(
    val code: Int = 200,

    val requestMillis: Long = 0,

    val responseMillis: Long = 0,

    val headers: AlertDialogBuilder = AlertDialogBuilder.EMPTY,

    val body: SourceResponseBody? = null,

    val delegate: Any? = null
)
