/*
 * Callback for a reroute search that may start inside a building. In onHeaders, before the request
 * goes out, it loads the indoor maps around the start point and looks for a matched source floor
 * whose level appears among those maps' floor ids. If one is found, the start parameters are
 * rewritten in place to carry that floor, and the "from" header is replaced. onParsed and onError
 * fill or fail the request's shared NKDetailSearchResult, then pass it with the match result and
 * listener to RouteSearchManager.mergeRerouteResult.
 */
package jp.co.weltalin.android.walk.navi.navikit.route.detailsearch;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ads.config.IndoorDataHolder;
import app.navi.listener.NaviResultListener;
import app.net2.ResultCallback;
import app.net2.TotalNaviResponse;
import jp.co.weltalin.android.walk.navi.navikit.core.IndoorData;
import jp.co.weltalin.android.walk.navi.navikit.core.IndoorMapParser;
import jp.co.weltalin.android.walk.navi.navikit.core.NKLatLng;
import jp.co.weltalin.android.walk.navi.navikit.route.matching.NKRouteMatchResult;
import jp.co.weltalin.android.walk.navi.navikit.route.matching.data.NKIndoorData;
import app.search3.RouteSearchManager;

public final class IndoorRouteCallback implements ResultCallback {
    public final DetailSearchRequest search;
    public final NKRouteMatchResult matchResult;
    public final IndoorMapParser indoorData;
    public final NaviResultListener sink;

    public IndoorRouteCallback(DetailSearchRequest search, IndoorMapParser indoorData, NKRouteMatchResult matchResult, NaviResultListener sink) {
        this.search = search;
        this.indoorData = indoorData;
        this.matchResult = matchResult;
        this.sink = sink;
    }

    @Override
    public final void onHeaders(@NonNull HashMap<String, String> headers) {
        // A null or empty list skips both the map fetch and the floor search, so only the mergevia
        // header is added.
        List<NKIndoorData> srcIndoorDataList = this.matchResult.srcIndoorDataList;
        NKDetailSearchParameters parameters = this.search.parameters;
        NKLatLng from = parameters.from;
        IndoorMapParser indoorDataParser = this.indoorData;
        IndoorDataHolder indoorResult = indoorDataParser.results;
        NKIndoorData entryIndoorData = null;
        // Any exception raised here, including from an IndoorData whose floorIds is still null, is
        // swallowed. entryIndoorData then stays null and the original "from" parameter is left
        // untouched.
        try {
            if (srcIndoorDataList != null && srcIndoorDataList.size() != 0) {
                // The loop below reads the maps from indoorResult.listener after this call
                // returns, cast to ArrayList<IndoorData>.
                indoorDataParser.fetchIndoorMaps(from);
                // Pick the first matched floor whose level appears in any indoor map's floor ids
                mark:
                for (int i = 0; i < ((ArrayList<IndoorData>) indoorResult.listener).size(); i++) {
                    IndoorData entryData = ((ArrayList<IndoorData>) indoorResult.listener).get(i);
                    for (int floorIndex = 0; floorIndex < srcIndoorDataList.size(); floorIndex++) {
                        NKIndoorData indoorData = srcIndoorDataList.get(floorIndex);
                        for (int l = 0; l < entryData.floorIds.length; l++) {
                            // Maps form the outer loop and matched floors the inner one, so map
                            // order takes priority. Example: maps A{1,2} and B{3} with matched
                            // levels [3, 2]: level 3 is not in A, level 2 is, so 2 is chosen even
                            // though 3 is listed first.
                            if ((entryData.floorIds[l]) == (indoorData.getFloorLevel())) {
                                entryIndoorData = indoorData;
                                break mark;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

        if (entryIndoorData != null) {
            // Setting hierarchy and indoor id to "0" alongside the floor level makes all three
            // parts non-empty. generateParameterOfFrom then emits the five-part form
            // "lon,lat,0,0,level". These fields belong to search.parameters, so the change
            // persists for later users of that object.
            parameters.fromHierarchy = "0";
            parameters.fromIndoorId = String.valueOf(0);
            parameters.fromFloorLevel = String.valueOf(entryIndoorData.getFloorLevel());
            headers.put("from", parameters.generateParameterOfFrom());
        }

        // Added on every call, whether or not a floor was found.
        headers.put("mergevia", "1");
    }

    @Override
    public final void onParsed(@NonNull TotalNaviResponse response) {
        NKRouteMatchResult routeMatchResult = this.matchResult;
        NaviResultListener observer = this.sink;
        DetailSearchRequest search = this.search;

        NKDetailSearchParameters parameters = search.parameters;

        RouteSearchManager callback = search.callback;
        NKDetailSearchResult result = search.searchResult;

        try {
            List<TotalNaviResponse.Route> routeList = response.routeList;
            // A response without routes is reported as error code -49 with a fixed Japanese
            // message, and fillResult is never called.
            if (routeList == null || routeList.isEmpty()) {
                result.setErrorCode(-49);
                result.setErrorMessage("最適なルートが見つかりませんでした");
            } else {
                search.fillResult(response);
            }
        } catch (Exception e) {
            result.setError();
            result.setErrorThrowable(e);
        } finally {
            // The finally block makes sure the merge runs exactly once, whether the result was
            // filled, set to -49, or failed with an exception.
            callback.mergeRerouteResult(observer, parameters, result, routeMatchResult);
        }
    }

    @Override
    public final void onError(@NonNull Throwable reason) {
        DetailSearchRequest search = this.search;

        NKDetailSearchResult result = search.searchResult;
        result.setError();
        result.setErrorThrowable(reason);
        // Failures get the same -49 code and message as an empty route list, so downstream code
        // sees one failure code for both cases, with the cause kept in the throwable.
        result.setErrorCode(-49);
        result.setErrorMessage("最適なルートが見つかりませんでした");

        NKRouteMatchResult routeMatchResult = this.matchResult;
        NaviResultListener observer = this.sink;

        search.callback.mergeRerouteResult(observer, search.parameters, result, routeMatchResult);
    }
}
