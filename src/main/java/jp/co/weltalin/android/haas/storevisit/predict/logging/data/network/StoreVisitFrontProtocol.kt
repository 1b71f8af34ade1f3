package jp.co.weltalin.android.haas.storevisit.predict.logging.data.network

import il.c0_2

import ml.f
import ml.i

internal interface StoreVisitFrontProtocol {

    /**
     * accessToken arrives here already carrying the Bearer prefix from StoreVisitFrontApi.
     */
    @f("/v1/myspot")
    suspend fun myspot(@i("Authorization") accessToken: String): c0_2<List<MyspotResponse>>
}
