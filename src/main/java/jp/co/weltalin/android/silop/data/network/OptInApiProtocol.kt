package jp.co.weltalin.android.silop.data.network

import il.c0_2
import ml.f
import ml.i

internal interface OptInApiProtocol {
    /**
     * accessToken already carries the "Bearer " prefix that OptInApi adds.
     */
    @f("optin")
    suspend fun getOptIn(
        @i("Authorization") accessToken: String,
    ): c0_2<OptinResponse>
}
