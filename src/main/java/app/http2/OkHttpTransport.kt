/*
 * Sends POST requests through one OkHttp client whose interceptor adds the constructor's headers
 * to each call. String bodies are encoded as UTF-8 and voice logs are serialized as a multipart
 * form, so both paths end in postBytes. postBytes returns the response text or throws. A
 * non-success status raises HttpException inside the try, so the generic catch wraps it in
 * NetworkException unless it is already one. Interrupted and timed-out calls keep their own
 * exception type.
 */
package app.http2

import java.io.InterruptedIOException
import jp.co.weltalin.android.yjvoice2.internal.apicaller.HttpException
import jp.co.weltalin.android.yjvoice2.internal.apicaller.NetworkException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import okio.Buffer

class OkHttpTransport(headers: Map<String, String>) : HttpTransport {

    private val client: OkHttpClient

    init {
        val builder = OkHttpClient.Builder()
        val headerAddingInterceptor = HeaderInterceptor(headers)
        // This is an application interceptor, so it runs once per call, including calls that
        // OkHttp follows through redirects or retries.
        builder.interceptors().add(headerAddingInterceptor)
        client = builder.build()
    }

    override fun post(contentType: String, url: String, value: String): String {
        val requestBody = value.toByteArray(Charsets.UTF_8)
        return postBytes(contentType, url, requestBody)
    }

    override fun clearConnections() {
        // Every idle connection is removed from the pool and its socket closed; connections that
        // still carry a call stay. The pool's cleanup stops once no connection is left.
        client.connectionPool.evictAll()
    }

    fun postBytes(contentType: String, url: String, data: ByteArray): String {
        // A malformed content type or URL throws IllegalArgumentException here or at url(), before
        // the try, so it is not wrapped in NetworkException.
        val body: RequestBody = data.toRequestBody(contentType.toMediaType())
        val request = Request.Builder()
        request.url(url)
        request.post(body)
        val okHttpRequest = request.build()
        return try {
            val call = client.newCall(okHttpRequest)
            val response = call.execute()
            val responseBody: ResponseBody? = response.body
            // isSuccessful means a status in 200..299, so a 204 still returns its body text, which
            // may be empty.
            if (response.isSuccessful && responseBody != null) {
                // string() reads the whole body into memory and closes it, decoding with the
                // charset from Content-Type or UTF-8 by default.
                responseBody.string()
            } else {
                throw HttpException(response.code, responseBody?.string())
            }
        } catch (e: InterruptedIOException) {
            throw e
        } catch (e: NetworkException) {
            throw e
        } catch (e: Exception) {
            // Any other failure, such as an IOException from execute, reaches callers as
            // NetworkException with the cause attached.
            throw NetworkException(null, e)
        }
    }

    /** Posts a voice log: the JSON that names it and the recorded audio, as one multipart form. */
    fun postLog(jsonBody: String, endpointUrl: String, body: ByteArray): String {
        val form = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("json", null, jsonBody.toRequestBody("application/json".toMediaType()))
            .addFormDataPart("audio", null, body.toRequestBody("application/octet-stream".toMediaType()))
            .build()
        // The form's content type carries its generated boundary, so the header matches the bytes
        // that writeTo puts into the buffer.
        return postBytes(form.contentType().toString(), endpointUrl, Buffer().also { form.writeTo(it) }.readByteArray())
    }
}
