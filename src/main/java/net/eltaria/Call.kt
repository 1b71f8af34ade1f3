/*
 * Declares a cloneable call over an OkHttp Request, run by execute or through enqueue with a
 * Callback, and able to be cancelled.
 */
package net.eltaria

import okhttp3.Request as m
import okhttp3.Response as r_2

interface Call: Cloneable {
    interface Factory {
        fun newCall(request: m): Call
    }

    fun request(): m
    fun enqueue(callback: Callback)
    fun cancel()
    fun execute(): r_2
    fun isCanceled(): Boolean
}
