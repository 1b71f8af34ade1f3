/*
 * Network callback for a detail route search. Before the request is sent it adds the header
 * mergevia=1. On a parsed response it fills the request's NKDetailSearchResult, and on failure it
 * marks that result as failed. Either way the same result object is handed, together with the
 * RouteSearcher, to the RouteSearchManager held by the request.
 */
package jp.co.weltalin.android.walk.navi.navikit.route.detailsearch;

import androidx.annotation.NonNull;

import java.util.HashMap;

import app.navi2.RouteSearcher;
import app.net2.ResultCallback;
import app.net2.TotalNaviResponse;
import app.search3.RouteSearchManager;

public final class DetailSearchCallback implements ResultCallback {
    public final DetailSearchRequest search;
    public final RouteSearcher request;

    public DetailSearchCallback(DetailSearchRequest search, RouteSearcher request) {
        this.search = search;
        this.request = request;
    }

    @Override
    public final void onHeaders(@NonNull HashMap<String, String> headers) {
        headers.put("mergevia", "1");
    }

    @Override
    public final void onParsed(@NonNull TotalNaviResponse response) {
        DetailSearchRequest search = this.search;
        RouteSearcher request = this.request;
        RouteSearchManager callback = search.callback;
        NKDetailSearchResult result = search.searchResult;
        try {
            // Any exception thrown while filling is turned into error state on the result, and the
            // finally block makes sure handleSearchResult runs exactly once, whether the fill
            // succeeded or threw.
            search.fillResult(response);
        } catch (Exception e) {
            result.setError();
            result.setErrorThrowable(e);
        } finally {
            callback.handleSearchResult(request, result);
        }
    }

    @Override
    public final void onError(@NonNull Throwable reason) {
        // Transport failures skip filling entirely and report the same shared result object,
        // marked as an error and carrying the cause.
        DetailSearchRequest search = this.search;
        RouteSearcher request = this.request;

        NKDetailSearchResult result = search.searchResult;
        result.setError();
        result.setErrorThrowable(reason);
        search.callback.handleSearchResult(request, result);
    }
}
