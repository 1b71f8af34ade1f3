/*
 * Declares the network calls the SDK makes: fetching config by guid and content by version, and
 * reading or writing the user's agreement with an access token and a period start. setAgreement
 * returns an already wrapped result, while the other methods return Retrofit responses that the
 * caller must check for success.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk.infra

import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.ConfigResponse
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.ContentsResponse
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.PpaGetAgreementResponse
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.PpaMyAgreementResponse
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.PpaSetAgreementRequest
import retrofit2.Response

internal interface RemoteDataSource {
    suspend fun setAgreement(accessToken: String, periodStart: Long, request: PpaSetAgreementRequest): PpaMyAgreementResponse

    suspend fun getConfig(guid: String): Response<ConfigResponse>

    suspend fun getAgreement(accessToken: String, periodStart: Long): Response<PpaGetAgreementResponse>

    suspend fun getContent(version: Int): Response<ContentsResponse>
}
