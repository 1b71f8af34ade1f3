package jp.co.weltalin.android.apps.transit.api.melribex

import app.api.client.ServiceFactory
import jp.co.weltalin.android.apps.transit.api.data.melribex.MelribexCgmInfoVoteData
import jp.co.weltalin.android.apps.transit.api.data.melribex.MelribexVotePostData
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The operation-info posts (CGM) API client: the users' votes on how a line's direction runs. */
class MelribexCgm : ServiceFactory() {

    interface MelribexCgmService {
        /** The votes on a line's direction: how many reported each delay type within the vote time. */
        @GET("v1/melribex/cgm/vote")
        fun getVote(
            @Query("railCode") railCode: String?,
            @Query("rangeCode") rangeCode: String?,
            @Query("directionCode") directionCode: String?
        ): Call<MelribexCgmInfoVoteData>

        /** The logged-in user's vote of a delay type on a line's direction. */
        @FormUrlEncoded
        @POST("v1/melribex/cgm/vote")
        fun postVote(
            @Field("railCode") railCode: String?,
            @Field("rangeCode") rangeCode: String?,
            @Field("directionCode") directionCode: String?,
            @Field("delayType") delayType: String?
        ): Call<MelribexVotePostData>
    }

    val service: MelribexCgmService by lazy {
        createService(MelribexCgmService::class.java, refreshOnAuthFailure = true, baseUrl = API_BASE_URL)
    }
}
