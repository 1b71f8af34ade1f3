package jp.co.weltalin.android.silop.data.network

import ml.f
import ml.i
import ml.s_2

internal interface KeyApiProtocol {
    /**
     * The caller sets User-Agent on each call; it is not fixed here.
     */
    @f("{keyName}")
    suspend fun getKey(
        @i("User-Agent") userAgent: String,
        @s_2("keyName") keyName: String,
    ): KeyApiResponse
}
