package app.http2

import java.io.InterruptedIOException
import java.net.Socket
import jp.co.weltalin.android.yjvoice2.internal.apicaller.HttpException
import jp.co.weltalin.android.yjvoice2.internal.apicaller.NetworkException
import net.eltaria.n_2
import okhttp3.m
import okhttp3.p_2
import okhttp3.q_2
import okhttp3.s_2
import net.misarex.connect.e
import net.misarex.connect.f
import net.misarex.connect.k

class OkHttpTransport(headers: Map<String, String>) : HttpTransport {

    private val client: n_2

    init {
        val builder = n_2.a_2()
        val headerAddingInterceptor = HeaderInterceptor(headers)
        builder.c.add(headerAddingInterceptor)
        client = n_2(builder)
    }

    override fun post(contentType: String, url: String, value: String): String {
        // Always encoded as UTF-8, whatever charset contentType names.
        val requestBody = value.toByteArray(Charsets.UTF_8)
        return postBytes(contentType, url, requestBody)
    }

    override fun clearConnections() {
        val connectionPool: k = client.b.a
        val i: MutableIterator<f> = connectionPool.d.iterator()
        while (i.hasNext()) {
            val connection = i.next()
            var socketToClose: Socket? = null
            // A connection is removed and flagged only under its own lock, and its socket is
            // handled after that lock is released.
            synchronized(connection) {
                if (connection.p.isEmpty()) {
                    i.remove()
                    connection.j = true
                    socketToClose = connection.d_3
                }
            }
            if (socketToClose != null) {
                pk.b_2.d(socketToClose!!)
            }
        }
        // b.a() runs only when no connection is left in the pool.
        if (connectionPool.d.isEmpty()) {
            connectionPool.b.a()
        }
    }

    fun postBytes(contentType: String, url: String, data: ByteArray): String {
        val body: p_2 = q_2.a_2.c(q_2.Companion, data, okhttp3.k.a_2.a(contentType), 0, 6)
        val request = m.a_2()
        request.i(url)
        request.g(body)
        val okHttpRequest = request.b()
        return try {
            val call: e = client.a(okHttpRequest) as e
            val response = call.execute()
            val responseBody: s_2? = response.g
            // A failed status or a missing body raises HttpException with response.d and the body
            // text, if any.
            if (response.c() && responseBody != null) {
                responseBody.f()
            } else {
                throw HttpException(response.d, responseBody?.f())
            }
        } catch (e: InterruptedIOException) {
            throw e
        } catch (e: NetworkException) {
            throw e
        } catch (e: Exception) {
            throw NetworkException(null, e)
        }
    }
}
