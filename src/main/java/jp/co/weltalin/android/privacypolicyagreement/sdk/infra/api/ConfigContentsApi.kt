/*
 * Declares the Retrofit calls that fetch static JSON files: a service's config by its id and
 * content by agreement version. Each returns the raw Response, so HTTP errors come back as status
 * codes instead of exceptions.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk.infra.api

import retrofit2.Response

import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.ConfigResponse
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.ContentsResponse

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

internal interface ConfigContentsApi {
    /**
     * The relative path resolves against the base URL's path; for example, serviceId "abc"
     * requests config/abc.json under it.
     */
    @GET("config/{serviceId}.json")
    suspend fun getConfig(
        @Header("X-Z-PrivacyPolicyAgreement-CallTimeout") callTimeout: Long,
        @Path("serviceId") serviceId: String,
    ): Response<ConfigResponse>

    @GET("contents/{agreementVersion}.json")
    suspend fun getContent(
        @Header("X-Z-PrivacyPolicyAgreement-CallTimeout") callTimeout: Long,
        @Path("agreementVersion") agreementVersion: Int,
    ): Response<ContentsResponse>

}
