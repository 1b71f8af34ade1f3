/*
 * POSTs a gzip-compressed JSON body to a request's URL and turns the outcome into a result of
 * status code, optional redirect URL and a long value. upload casts its input to the request and
 * the target to the backend, which supplies the read timeout and the body encoder. A connect
 * failure gives 500 and a write failure gives 400, with no response read. A redirect carries its
 * Location URL, and a 200 body is parsed for the long value.
 */
package app.callback

import android.util.Log
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.encoders.EncodingException
import scheduling.j
import y1.p_2
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

class CctUploadBackend(val target: Any) : OnSuccessListener<Any?>, h2.a_2.a_3 {

    @Throws(IOException::class)
    fun upload(input: Any?): x1.b_2.b_3 {
        val request = input as x1.b_2.a_2
        val backend = target as x1.b_2
        val url = request.a
        val tag = d2.a_2.c("CctTransportBackend")
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.format("Making request to: %s", *arrayOf<Any?>(url)))
        }
        val httpURLConnection: HttpURLConnection
        httpURLConnection = (request.a.openConnection() as HttpURLConnection)
        // The connect timeout is fixed at 30 seconds, while the read timeout comes from the
        // backend's g value.
        httpURLConnection.connectTimeout = 30000
        httpURLConnection.readTimeout = backend.g
        httpURLConnection.doOutput = true
        // Redirects are not followed here; a 301, 302 or 307 goes back to the caller with its
        // Location header.
        httpURLConnection.instanceFollowRedirects = false
        httpURLConnection.setRequestMethod("POST")
        httpURLConnection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/")
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip")
        httpURLConnection.setRequestProperty("Content-Type", "application/json")
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip")
        val str = request.c
        if (str != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", str)
        }
        // Only the write is guarded; failures after the body is sent, such as from
        // getResponseCode, reach the caller as IOException, as the Throws annotation allows.
        try {
            httpURLConnection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { gZIPOutputStream ->
                    backend.a.encode(request.b, BufferedWriter(OutputStreamWriter(gZIPOutputStream)))
                }
            }
        } catch (e: ConnectException) {
            d2.a_2.b("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return x1.b_2.b_3(500, null, 0L)
        } catch (e: UnknownHostException) {
            d2.a_2.b("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return x1.b_2.b_3(500, null, 0L)
        } catch (e: EncodingException) {
            d2.a_2.b("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return x1.b_2.b_3(400, null, 0L)
        } catch (e: IOException) {
            d2.a_2.b("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return x1.b_2.b_3(400, null, 0L)
        }
        val i = httpURLConnection.getResponseCode()
        val statusTag = d2.a_2.c("CctTransportBackend")
        if (Log.isLoggable(statusTag, Log.INFO)) {
            Log.i(statusTag, String.format("Status Code: %d", Integer.valueOf(i)))
        }
        d2.a_2.a(
            "CctTransportBackend",
            "Content-Type: %s",
            httpURLConnection.getHeaderField("Content-Type")
        )
        d2.a_2.a(
            "CctTransportBackend",
            "Content-Encoding: %s",
            httpURLConnection.getHeaderField("Content-Encoding")
        )
        if (i != 302 && i != 301 && i != 307) {
            if (i == 200) {
                httpURLConnection.getInputStream().use { inputStream ->
                    val isGzip = "gzip" == httpURLConnection.getHeaderField("Content-Encoding")
                    val gZIPInputStream: InputStream
                    gZIPInputStream = if (isGzip) {
                        GZIPInputStream(inputStream)
                    } else {
                        inputStream
                    }
                    gZIPInputStream.use { stream ->
                        val parsedValue = p_2.a(BufferedReader(InputStreamReader(stream))).a
                        // This return leaves both use blocks, so both streams are closed first;
                        // the parsed a field becomes the long value.
                        return x1.b_2.b_3(i, null, parsedValue)
                    }
                }
            }
            // Any other non-redirect status, such as 404 or 500, returns with 0 and no body read.
            return x1.b_2.b_3(i, null, 0L)
        }
        // For a redirect, the Location header becomes the result's URL and the long value is 0.
        return x1.b_2.b_3(i, URL(httpURLConnection.getHeaderField("Location")), 0L)
    }

    override fun execute(): Any? {
        val me = target as j
        me.i_2.a()
        return null
    }

    /**
     * As a success listener the target must be a one-argument function; the result goes to it and
     * its return value is dropped.
     */
    override fun onSuccess(result: Any?) {
        @Suppress("UNCHECKED_CAST")
        val me = target as (Any?) -> Any?
        me.invoke(result)
    }
}
