/*
 * Sends one blocking GET or POST and leaves the outcome in public fields: status, headers, server
 * time in seconds, Set-Cookie values and body text. Each call builds a new OkHttp client from
 * timeoutMillis, listener and interceptor, so changes reach the next request, and redirects are
 * off, so 3xx responses are recorded as they come. A cybevio.server system property retargets
 * every request's scheme, host and port. Each response overwrites the fields without locking.
 */
package app.http

import androidx.annotation.WorkerThread
import okhttp3.Authenticator as Interceptor
import okhttp3.Interceptor as Listener
import jp.co.weltalin.cybevio.core.http.HttpHeaders
import jp.co.weltalin.cybevio.core.http.HttpParameters
import okhttp3.OkHttpClient as n_2
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * HTTP client.
 */
internal class HttpClient {
  /** Added to the client's interceptors. */
  var listener: Listener? = null

  /** time out milli sec */
  @JvmField
  var timeoutMillis: Int = 3 * 10 * 1000

  /** Http status code. */
  @JvmField
  var statusCode: Int = 0

  /** Http status message. */
  var statusMessage: String = ""

  /** Response headers. */
  @JvmField
  var responseHeaders: HttpHeaders = HttpHeaders()

  /**
   * Holds the whole response body read as text, not a header value; left as it was when a response
   * has no body.
   */
  @JvmField
  var contentType: String = ""

  var client: n_2? = null

  /**
   * Seconds since the epoch from the Date header, or 0 when the response has none.
   */
  @JvmField
  var serverDate: Long = 0

  var setCookies: List<String>? = null

  /** The Set-Cookie values of the last response, parsed. */
  val cookies: List<java.net.HttpCookie>? get() = setCookies?.flatMap(java.net.HttpCookie::parse)

  /**
   * Set as the client's authenticator, which OkHttp calls on authentication challenges.
   */
  var interceptor: Interceptor? = null

  @WorkerThread
  @Throws(IOException::class)
  fun get(
      url: String,
      parameters: HttpParameters?,
      headers: HttpHeaders?
  ) {
    client = buildClient()

    // The query string is appended after a question mark only when not blank; otherwise url is
    // used as is.
    val uri = if (parameters == null) {
      url
    } else {
      "$url${
        parameters.toQueryString().run {
          if (trim().isEmpty()) {
            ""
          } else {
            "?$this"
          }
        }
      }"
    }

    val okHeaders =
        if (headers == null) {
          HttpHeaders().toOkhttpHeaders()
        } else {
          headers.toOkhttpHeaders()
        }
    val request = Request.Builder().url(serverUrl(uri)).headers(okHeaders).build()
    // Blocks until the response arrives, hence the worker-thread rule; network failures surface as
    // IOException.
    val res: Response = client!!.newCall(request).execute()

    res.use {
      parseResponse(it)
    }
  }

  @WorkerThread
  @Throws(IOException::class)
  fun post(
      url: String,
      parameters: HttpParameters?,
      headers: HttpHeaders?
  ) {

    val requestBody =
        FormBody.Builder().apply {
          // Null values are left out of the form body; the headers below follow the same rule.
          parameters?.entries?.forEach { (key, value) ->
            if (value != null) {
              add(key, value)
            }
          }
        }.build()

    val requestBuilder = Request.Builder()
    requestBuilder.url(serverUrl(url))
    requestBuilder.post(requestBody)

    headers?.entries?.forEach { (key, value) ->
      if (value != null) {
        requestBuilder.addHeader(key, value)
      }
    }

    val request = requestBuilder.build()

    client = buildClient()

    val res: Response = client!!.newCall(request).execute()

    res.use {
      parseResponse(it)
    }
  }

  /**
   * The setting "cybevio.server" (a base URL such as http://localhost:8080) sends the requests to
   * the login servers there instead, keeping their paths, as YHttpClient does.
   */
  private fun serverUrl(url: String): HttpUrl {
    val httpUrl = url.toHttpUrl()
    // Without the property, or when it does not parse, the URL is used unchanged; otherwise path
    // and query stay and scheme, host and port come from it.
    val server = System.getProperty("cybevio.server")?.toHttpUrlOrNull() ?: return httpUrl
    return httpUrl.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()
  }

  private fun buildClient(): n_2 {
        val builder = n_2.Builder()
        builder.protocols(listOf(Protocol.HTTP_1_1))
        builder.followRedirects(false)
        builder.followSslRedirects(false)
        builder.connectTimeout(timeoutMillis.toLong(), TimeUnit.MILLISECONDS)
        builder.readTimeout(timeoutMillis.toLong(), TimeUnit.MILLISECONDS)
        listener?.let { builder.addInterceptor(it) }
        interceptor?.let { builder.authenticator(it) }
        return builder.build()
  }

  private fun parseResponse(response: Response) {
    statusCode = response.code
    statusMessage = response.message

    val headers = response.headers
    // Copies one value per header name.
    this.responseHeaders =
        HttpHeaders().apply {
          for (name in headers.names()) {
            this[name] = headers[name]
          }
        }

         val dateValue = response.header("date")
          // The HTTP date layout in GMT, with Locale.US so day and month names parse on any device
          // locale.
          val format =
              SimpleDateFormat(
                  "EEE',' dd MMM yyyy HH:mm:ss zzz",
                  Locale.US
              ).apply { setTimeZone(TimeZone.getTimeZone("GMT")) }
          format.calendar = GregorianCalendar()

          // Milliseconds are cut to whole seconds; a malformed Date throws
          // IllegalArgumentException after status and headers are already stored.
          serverDate = if (dateValue == null) 0L else try {
            (format.parse(dateValue).time / 1000L)
          } catch (e: ParseException) {
            throw IllegalArgumentException(e)
          }

          setCookies = headers.values("Set-Cookie")

          response.body?.let{
              this.contentType = it.string()
          }

  }

}
