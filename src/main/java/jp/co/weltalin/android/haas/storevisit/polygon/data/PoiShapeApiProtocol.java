/*
 * Declares an HTTP GET for a gzip shape file addressed by latitude and longitude path segments.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.data;

import kotlinx.coroutines.Deferred;

import http.HttpResponse;

import endpoint.GetRequest;
import endpoint.RequestHeader;
import endpoint.PathParam;

import content.ResponseContent;

public interface PoiShapeApiProtocol {

    /**
     * If-Modified-Since and User-Agent are sent as headers, and the call returns a Deferred
     * response.
     */
    @GetRequest(value = "/{lat}/{lng}/shape.gz")
    Deferred<HttpResponse<ResponseContent>> getPoiShapeAsync(@PathParam(value = "lat") String lat, @PathParam(value = "lng") String lng, @RequestHeader(value = "If-Modified-Since") String ifModifiedSince, @RequestHeader(value = "User-Agent") String userAgent);
}
