package app.http

import androidx.annotation.WorkerThread
import app.network.Interceptor
import app.network.Listener
import jp.co.weltalin.cybevio.core.http.HttpHeaders
import jp.co.weltalin.cybevio.core.http.HttpParameters
import net.eltaria.n_2
import okhttp3.FormBody
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import net.misarex.connect.e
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
  var timeoutMillis: Int = 3 * 10 * 1000

  /** Http status code. */
  var statusCode: Int = 0

  /** Http status message. */
  var statusMessage: String = ""

  /** Response headers. */
  var responseHeaders: HttpHeaders = HttpHeaders()

  var contentType: String = ""

  var client: n_2? = null

  var serverDate: Long = 0

  var setCookies: List<String>? = null

  var interceptor: Interceptor? = null

  @WorkerThread
  fun get(
      url: String,
      parameters: HttpParameters?,
      headers: HttpHeaders?
  ) {
    // A new client for each call, so changes to timeout, listener or interceptor apply to the next
    // request.
    client = buildClient()

    // A blank query string adds no '?'.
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
    val request = Request.Builder().i(uri).headers(okHeaders).b()
    val res: Response = (client!!.a(request) as e).execute()

    // use closes the response once parsing ends, even if parsing throws.
    res.use {
      parseResponse(it)
    }
  }

  @WorkerThread
  fun post(
      url: String,
      parameters: HttpParameters?,
      headers: HttpHeaders?
  ) {

    val requestBody =
        FormBody.Builder().apply {
          // Null parameter values are skipped rather than sent as empty fields.
          parameters?.entries?.forEach { (key, value) ->
            if (value != null) {
              a(key, value)
            }
          }
        }.build()

    val requestBuilder = Request.Builder()
    requestBuilder.i(url)
    requestBuilder.g(requestBody)

    // Headers with null values are left out.
    headers?.entries?.forEach { (key, value) ->
      if (value != null) {
        requestBuilder.a(key, value)
      }
    }

    val request = requestBuilder.b()

    client = buildClient()

    val res: Response = (client!!.a(request) as e).execute()

    res.use {
      parseResponse(it)
    }
  }

  private fun buildClient(): n_2 {
        val builder = n_2.a_2()
        // Restricted to HTTP/1.1.
        builder.b(listOf(Protocol.HTTP_1_1))
        builder.h = false
        builder.i_2 = false
        // timeoutMillis, 30000 by default, sets both builder timeouts.
        builder.a(timeoutMillis.toLong(), TimeUnit.MILLISECONDS)
        builder.c(timeoutMillis.toLong(), TimeUnit.MILLISECONDS)
        listener?.let { builder.c.add(it) }
        interceptor?.let { builder.g = it }
        return n_2(builder)
  }

  private fun parseResponse(response: Response) {
    // Status is recorded before the date is parsed, so it stays set if parsing throws.
    statusCode = response.code
    statusMessage = response.message

    val headers = response.headers
    this.responseHeaders =
        HttpHeaders().apply {
          for (name in headers.names()) {
            this[name] = headers[name]
          }
        }

         // The Date header is read in US locale and GMT. A malformed value becomes
         // IllegalArgumentException.
         val dateValue = response.header("date")
          val format =
              SimpleDateFormat(
                  "EEE',' dd MMM yyyy HH:mm:ss zzz",
                  Locale.US
              ).apply { setTimeZone(TimeZone.getTimeZone("GMT")) }
          format.calendar = GregorianCalendar()

          // Stored in seconds, not milliseconds.
          serverDate = try {
            (format.parse(dateValue).time / 1000L)
          } catch (e: ParseException) {
            throw IllegalArgumentException(e)
          }

          // Keeps every Set-Cookie value. The list is empty when none are sent.
          setCookies = headers.values("Set-Cookie")

          response.body?.let{
              // Holds the whole body text, not a media type. The body can be read only once.
              this.contentType = it.string()
          }

  }

}
