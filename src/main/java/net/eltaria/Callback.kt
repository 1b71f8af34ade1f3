/*
 * Receives the outcome of an enqueued Call: an IOException on failure, or the Response.
 */
package net.eltaria

import java.io.IOException
import okhttp3.Response as r_2

interface Callback {
    fun onFailure(
        call: Call,
        io: IOException,
    )

    fun onResponse(
        call: Call,
        response: r_2,
    )
}
