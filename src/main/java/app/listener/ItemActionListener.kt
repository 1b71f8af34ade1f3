/*
 * Callback contract receiving a cookie response on start and stop, and a response plus error on
 * update.
 */
package app.listener

import acookie.ACookieError
import acookie.ACookieResponse

interface ItemActionListener {
    fun onStart(cookieResponse: ACookieResponse)

    fun onStop(cookieResponse: ACookieResponse)

    fun onUpdate(cookieResponse: ACookieResponse, cookieError: ACookieError)
}
