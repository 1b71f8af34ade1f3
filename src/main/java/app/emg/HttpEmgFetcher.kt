/*
 * Downloads the emergency data as a string over HTTP with OkHttp. The client is built on the first
 * get and reused. A disk cache is added when its directory can be created, and each request
 * accepts a cached copy up to ten minutes old. Every failure leaves get as a network EmgException:
 * it carries the HTTP status for an unsuccessful response or a missing body, and 0 when the
 * request or the body read throws.
 */
package app.emg

import java.io.File
import java.util.concurrent.TimeUnit
import app.api.client.ServiceFactory
import jp.co.weltalin.android.appnativeemg.appnativeemg.exception.EmgException
import jp.co.weltalin.android.apps.transit.TransitApplication
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody

/**
 * 緊急情報を取得するフェッチャー
 */
class HttpEmgFetcher(application: TransitApplication) : Fetcher<String> {

    private val cacheDir: File = File(application.cacheDir, "http")

    /**
     * Null until the first get builds and stores a client, so later calls share its connection
     * settings and cache.
     */
    private var client: OkHttpClient? = null

    @Throws(EmgException::class)
    override fun get(): String {
        val httpClient = client ?: OkHttpClient.Builder()
            .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
            .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
            .followRedirects(true)
            .followSslRedirects(true)
            .apply {
                // キャッシュ用ディレクトリを用意できた場合のみキャッシュを有効にする
                if (cacheDir.exists() || cacheDir.mkdirs()) {
                    // The cache holds at most 1 MiB (1024 × 1024 bytes) under the app's cache
                    // directory.
                    cache(Cache(cacheDir, CACHE_SIZE))
                }
            }
            .build()
            .also { client = it }
        // A failure to connect or to execute the call has no status code, so it is reported with
        // code 0.
        val (code: Int, isSuccessful: Boolean, body: ResponseBody?) = try {
            // maxAge lets OkHttp answer from the disk cache without the network while the stored
            // response is younger than 600 seconds.
            httpClient.newCall(
                Request.Builder().url(EMG_URL)
                    .cacheControl(
                        CacheControl.Builder()
                            .maxAge(MAX_AGE_SECONDS, TimeUnit.SECONDS).build()
                    )
                    .build()
            ).execute().run { Triple(code, isSuccessful, body) }
        } catch (e: Exception) {
            throw EmgException.createNetworkError(0, e)
        }
        try {
            // A non-2xx status closes the body and reports that status code.
            if (!isSuccessful) {
                body?.close()
                throw EmgException.createNetworkError(code, null)
            }
            val responseBody: ResponseBody? = body
            if (responseBody == null) {
                throw EmgException.createNetworkError(code, null)
            }
            return responseBody.string().also {
                responseBody.close()
            }
        } catch (e: EmgException) {
            throw e
        } catch (e: Exception) {
            // Failures while reading the body, such as a dropped connection, have no status and
            // get code 0.
            throw EmgException.createNetworkError(0, e)
        }
    }

    companion object {
        /**
         * Both the connect and read timeouts are in milliseconds, 10 seconds each.
         */
        private const val CONNECT_TIMEOUT = 10_000L
        private const val READ_TIMEOUT = 10_000L

        private const val CACHE_SIZE = 1024L * 1024L

        // 10分キャッシュ
        private const val MAX_AGE_SECONDS = 10 * 60

        /**
         * Computed on each access; trimming trailing slashes keeps the join to a single "/" before
         * the path.
         */
        private val EMG_URL get() = ServiceFactory.API_BASE_URL.trimEnd('/') + "/v1/data/emg"
    }
}
