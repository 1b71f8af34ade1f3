package app.api.client

import app.converter.PrimitiveConverterFactory
import com.google.gson.Gson
import retrofit2.Retrofit
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

open class ServiceFactory {

    /**
     * API基本クライアント生成処理
     */
    @JvmOverloads
    fun <T> createService(
        c: Class<T>,
        refreshOnAuthFailure: Boolean = false,
        addErrorInterceptor: Boolean = true,
        baseUrl: String,
        sendAppId: Boolean = true,
        useGson: Boolean = true
    ): T {
        // The primitive and String converters are used instead when useGson is false.
        val converter = if (useGson) retrofit2.converter.gson.GsonConverterFactory.create(Gson())
        else PrimitiveConverterFactory()
        // A blank base URL (the services' makers pass "") is the app's API host.
        val constructor =
            Retrofit.Builder()
                .baseUrl(baseUrl.ifEmpty { API_BASE_URL })
                .addConverterFactory(converter)
        val serviceName = c.simpleName
        // callTimeout limits the whole call, including a token refresh and the retried request
        // made by the interceptor.
        val builder = OkHttpClient.Builder()
        builder.connectTimeout(10L, TimeUnit.SECONDS)
            .callTimeout(10L, TimeUnit.SECONDS)
            .readTimeout(10L, TimeUnit.SECONDS)
        // Without this interceptor, auth headers, auth retries and error conversion into
        // IOException are all skipped.
        if (addErrorInterceptor) {
            builder.addInterceptor(ApiErrorInterceptor(serviceName, sendAppId, refreshOnAuthFailure))
        }
        constructor.client(builder.build())
        return constructor.build().create(c)
    }

    /** A service of the app's API host, built as [createService] builds it. */
    inline fun <reified T> createService(): T = createService(T::class.java, baseUrl = API_BASE_URL)

    /** A service of the given host, built as [createService] builds it. */
    inline fun <reified T> createNaviService(baseUrl: String): T = createService(T::class.java, baseUrl = baseUrl)

    /** A client of the app's API host with the Gson converter and the same timeouts and error handling. */
    fun createRetrofit(): Retrofit =
        Retrofit.Builder()
            .baseUrl(API_BASE_URL)
            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(Gson()))
            .client(
                OkHttpClient.Builder()
                    .connectTimeout(10L, TimeUnit.SECONDS)
                    .callTimeout(10L, TimeUnit.SECONDS)
                    .readTimeout(10L, TimeUnit.SECONDS)
                    .addInterceptor(ApiErrorInterceptor(javaClass.simpleName, true, false))
                    .build()
            )
            .build()

    companion object {
        /**
         * The host of the app's own APIs. The setting "transit.api.server" (a base URL such as
         * http://127.0.0.1:8080/) sends the calls there instead, keeping their paths.
         */
        val API_BASE_URL: String get() = System.getProperty("transit.api.server", "https://api.example")
    }
}
