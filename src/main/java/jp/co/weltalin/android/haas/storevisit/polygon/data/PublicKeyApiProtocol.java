/*
 * Declares one HTTP GET of pubkey.json that sends a User-Agent header and returns a Deferred
 * response parsed as PublicKeyData.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.data;

import jp.co.weltalin.android.haas.storevisit.polygon.model.PublicKeyData;

import kotlinx.coroutines.Deferred;

import http.HttpResponse;

import endpoint.GetRequest;
import endpoint.RequestHeader;

public interface PublicKeyApiProtocol {

    @GetRequest(value = "/pubkey.json")
    Deferred<HttpResponse<PublicKeyData>> getKeyAsync(@RequestHeader(value = "User-Agent") String userAgent);
}
