package jp.co.weltalin.android.silop.util

import converter.MoshiConverterFactory
import okhttp3.OkHttpClient
import retrofit.Retrofit

internal class ApiBuilder private constructor() {
    companion object {
        /**
         * Always returns a Retrofit instance whose client logs through NetworkLoggingInterceptor;
         * customBlock can only add to the builder after it.
         */
        fun build(baseUrl: String, customBlock: ((OkHttpClient.Builder) -> Unit)? = null): Retrofit {
            val builder = OkHttpClient.Builder()
            val interceptor = NetworkLoggingInterceptor()
            // Added before customBlock runs, so this interceptor comes first among application
            // interceptors.
            builder.addInterceptor(interceptor)
            customBlock?.invoke(builder)
            val client = builder.build()
            // Retrofit rejects a base URL without a trailing slash, e.g. "api/v1" becomes
            // "api/v1/".
            val url = if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/"
            val retrofitBuilder = Retrofit.Builder()
            retrofitBuilder.baseUrl(url)
            retrofitBuilder.addConverterFactory(MoshiConverterFactory.create(OBJECT_MAPPER))
            retrofitBuilder.client(client)
            return retrofitBuilder.build()
        }
    }
}
