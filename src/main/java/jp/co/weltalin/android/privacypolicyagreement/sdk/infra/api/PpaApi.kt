/*
 * Declares the Retrofit calls for the current user's agreement group: a GET that reads the group
 * and a PUT that writes one agreement, selected by its numeric id, and returns the stored
 * Agreement. Both take the full Authorization header value and a call-timeout header, and both
 * return the raw Response so callers check status codes themselves.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk.infra.api

import retrofit2.Response

import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.Agreement
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.PpaGetAgreementResponse
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.PpaSetAgreementRequest

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Path

internal interface PpaApi {
    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * part of the base URL, unlike the relative paths in ConfigContentsApi.
     */
    @GET("/api/v3/users/me/agreement_groups/{agreementGroupId}")
    suspend fun getAgreement(
        @Header("Authorization") accessTokenWithBearer: String,
        @Header("X-Z-PrivacyPolicyAgreement-CallTimeout") callTimeout: Long,
        @Path("agreementGroupId") agreementGroupId: String,
    ): Response<PpaGetAgreementResponse>

    /**
     * Both ids are substituted into the path; for example, group "g1" and agreementId 3 give
     * .../agreement_groups/g1/agreements/3.
     */
    @PUT("/api/v3/users/me/agreement_groups/{agreementGroupId}/agreements/{agreementId}")
    suspend fun setAgreement(
        @Header("Authorization") accessTokenWithBearer: String,
        @Header("X-Z-PrivacyPolicyAgreement-CallTimeout") callTimeout: Long,
        @Path("agreementGroupId") agreementGroupId: String,
        @Path("agreementId")   agreementId: Int,
        @Body agreement: PpaSetAgreementRequest
    ): Response<Agreement>
}
