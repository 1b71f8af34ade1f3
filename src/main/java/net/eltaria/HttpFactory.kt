/*
 * Single-method interface that turns a Request and a spec into an m; FACTORY exposes one shared
 * instance created as z00(9).
 */
package net.eltaria

import com.google.android.gms.internal.ads.z00
import okhttp3.m
import okhttp3.r_2

fun interface HttpFactory {
    fun createRequest(
        request: Request,
        spec: r_2,
    ): m

    companion object {
        @JvmField
        val FACTORY = z00(9)
    }
}
