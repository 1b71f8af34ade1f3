/*
 * Builds a client for URL through ApiBuilder on every call and forwards getKeyAsync with the given
 * user agent, returning the deferred result.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.data

import jp.co.weltalin.android.silop.util.ApiBuilder
import jp.co.weltalin.android.haas.storevisit.polygon.model.PublicKeyData
import kotlinx.coroutines.Deferred
import sm.p_2

object PublicKeyApi : PublicKeyApiProtocol {

    override fun getKeyAsync(userAgent: String): Deferred<p_2<PublicKeyData>> = ApiBuilder.build(URL)
        .b(PublicKeyApiProtocol::class.java)
        .getKeyAsync(userAgent)

    private const val URL = "https://pubkey.storage.example/"
}
