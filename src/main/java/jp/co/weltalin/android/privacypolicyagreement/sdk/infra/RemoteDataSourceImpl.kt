/*
 * Implements RemoteDataSource with two Retrofit services: one for config and content, one for
 * reading and writing agreements. Both are built lazily on first use. They share one OkHttpClient
 * with a disk cache in the app's cache directory and send their calls through ClientCallFactory.
 * Base URLs come from the environment unless the transit.ppa.server property is set. In that case
 * both services use that server, and the config service also appends a fixed path.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk.infra

import java.io.File
import java.util.concurrent.TimeUnit

import jp.co.weltalin.android.apps.transit.TransitApplication
import jp.co.weltalin.android.privacypolicyagreement.sdk.constant.PrivacyPolicyAgreementEnv
import jp.co.weltalin.android.privacypolicyagreement.sdk.infra.api.ConfigContentsApi
import jp.co.weltalin.android.privacypolicyagreement.sdk.infra.api.PpaApi
import jp.co.weltalin.android.privacypolicyagreement.sdk.infra.moshi.JsonConverter
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.ConfigResponse
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.ContentsResponse
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.PpaGetAgreementResponse
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.PpaMyAgreementResponse
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.PpaSetAgreementRequest

import network.ClientCallFactory

import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.Protocol

import policy.dialog.PrivacyPolicyAgreement

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

internal class RemoteDataSourceImpl(
    application: TransitApplication,
    env: PrivacyPolicyAgreementEnv,
) : RemoteDataSource {

    /**
     * The setting "transit.ppa.server" (a base URL such as http://127.0.0.1:8080/) points both hosts
     * at this machine, for a run or a test; without it the environment's hosts are used. It is read
     * when the first request is made.
     */
    private val server: String? get() = System.getProperty("transit.ppa.server")

    /**
     * Created on first access, so application.cacheDir is read at that point and not at
     * construction.
     */
    private val cacheHttpClient: OkHttpClient by lazy {
        CacheHttpClientFactory.create(File(application.cacheDir, "privacyPolicyAgreement"))
    }

    private val configContentsApi: ConfigContentsApi by lazy { Retrofit.Builder()
        .baseUrl(server?.let { it + "images/privacy-policy-consent/" } ?: env.configContentsUrl)
        .callFactory(ClientCallFactory(cacheHttpClient))
        .addConverterFactory(MoshiConverterFactory.create(JsonConverter.moshi))
        .build()
        .create(ConfigContentsApi::class.java) }

    /**
     * This client is derived from the shared cached client, so both use one cache instance, and
     * its requests are also issued through ClientCallFactory.
     */
    private val ppaApi: PpaApi by lazy { cacheHttpClient
        .newBuilder()
        .build()
        .let { httpClient ->
            Retrofit.Builder()
                .baseUrl(server ?: env.ppaUrl)
                .client(httpClient)
                .addConverterFactory(MoshiConverterFactory.create(JsonConverter.moshi))
                .callFactory(ClientCallFactory(httpClient))
                .build()
                .create(PpaApi::class.java)
        } }

    /**
     * The Bearer prefix is added here, so callers pass the token without it. The raw OkHttp
     * response and the parsed body are packed into PpaMyAgreementResponse. Retrofit leaves the
     * body null on a non-success status.
     */
    override suspend fun setAgreement(
        accessToken: String,
        periodStart: Long,
        request: PpaSetAgreementRequest,
    ): PpaMyAgreementResponse = ppaApi.setAgreement(
        "Bearer $accessToken",
        periodStart,
        "privacy_policy_consent",
        1,
        request,
    ).let { PpaMyAgreementResponse(it.raw(), it.body()) }

    /**
     * The show delay is read from DelayConfig on each call, so a change there applies to the next
     * request.
     */
    override suspend fun getConfig(guid: String): Response<ConfigResponse> = configContentsApi.getConfig(
        PrivacyPolicyAgreement.DelayConfig.showDelayMillis,
        guid,
    )

    /**
     * The Bearer prefix is added here as well, and the same fixed agreement name is sent as in
     * setAgreement.
     */
    override suspend fun getAgreement(
        accessToken: String,
        periodStart: Long,
    ): Response<PpaGetAgreementResponse> = ppaApi.getAgreement(
        "Bearer $accessToken",
        periodStart,
        "privacy_policy_consent",
    )

    /**
     * Uses the retry delay rather than the show delay, also read fresh on each call.
     */
    override suspend fun getContent(version: Int): Response<ContentsResponse> = configContentsApi.getContent(
        PrivacyPolicyAgreement.DelayConfig.retryDelayMillis,
        version,
    )

    private object CacheHttpClientFactory {

        // A timeout of zero disables OkHttp's connect, read and call limits, so a request has no
        // time limit. Only HTTP/1.1 is offered to servers.
        fun create(cacheDirectory: File): OkHttpClient = OkHttpClient.Builder()
            .followRedirects(true)
            .retryOnConnectionFailure(true)
            .connectTimeout(0, TimeUnit.MILLISECONDS)
            .readTimeout(0, TimeUnit.MILLISECONDS)
            .callTimeout(0, TimeUnit.MILLISECONDS)
            .protocols(listOf(Protocol.HTTP_1_1))
            .also {
                // If the directory neither exists nor can be created, the client is built without
                // a cache instead of failing. The cache is capped at 1024 × 1024 bytes, which is 1
                // MiB.
                if (cacheDirectory.exists() || cacheDirectory.mkdirs()) {
                    it.cache(Cache(cacheDirectory, 1024L * 1024))
                }
            }
            .build()
    }
}
