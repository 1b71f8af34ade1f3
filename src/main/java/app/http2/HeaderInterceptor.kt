package app.http2

import net.eltaria.m
import okhttp3.r_2
import tk.f

internal class HeaderInterceptor(private val headers: Map<String, String>) : m {

    override fun intercept(chain: m.a_2): r_2 {
        val realChain = chain as f
        val builder = realChain.e.a()
        // Headers are applied in map order before the chain continues with the rebuilt request.
        for ((key, value) in headers) {
            builder.d(key, value)
        }
        return realChain.a(builder.b())
    }
}
