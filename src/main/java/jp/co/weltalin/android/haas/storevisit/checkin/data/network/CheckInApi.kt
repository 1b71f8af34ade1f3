/*
 * Sends check-in delete, post and put requests to one fixed base URL by satisfying
 * CheckInApiProtocol and passing each call on to a client built from ApiBuilder. Every method
 * builds a new client on each call and forwards its arguments unchanged, so no client state is
 * kept between requests.
 */
package jp.co.weltalin.android.haas.storevisit.checkin.data.network

import http.ApiResponse
import jp.co.weltalin.android.silop.util.ApiBuilder
import kotlinx.coroutines.Deferred

internal object CheckInApi : CheckInApiProtocol {
    /**
     * Base address shared by all three requests; changing it moves every call at once.
     */
    private const val URL = "https://sv-experiment.yahooapis.jp/v1"

    override fun deleteAsync(
        uuid: String,
        appId: String,
        params: CheckInApiDeleteParameter
    ): Deferred<ApiResponse<Unit>> {
        // Creating the protocol from the built client gives the request declaration that actually
        // runs; calling this object's own method again would loop back here.
        return ApiBuilder.build(URL).create(CheckInApiProtocol::class.java)
            .deleteAsync(uuid, appId, params)
    }

    override fun postAsync(
        appId: String,
        params: CheckInApiPostParameter
    ): Deferred<Unit> {
        // Post yields a plain Deferred<Unit>, without the ApiResponse wrapper that delete and put
        // return.
        return ApiBuilder.build(URL).create(CheckInApiProtocol::class.java)
            .postAsync(appId, params)
    }

    override fun putAsync(
        uuid: String,
        appId: String,
        params: CheckInApiPutParameter
    ): Deferred<ApiResponse<Unit>> {
        return ApiBuilder.build(URL).create(CheckInApiProtocol::class.java)
            .putAsync(uuid, appId, params)
    }
}
