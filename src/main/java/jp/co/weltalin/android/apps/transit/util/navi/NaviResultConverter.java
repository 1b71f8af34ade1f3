/*
 * Converts a route-search result into NaviData in two stages: it first builds an org.json tree,
 * then binds parts of that tree into typed objects with Gson. parseNaviData is the entry point. It
 * builds "Dictionary" from the point map, "Feature" from the routes and "ResultInfo" from the
 * query data. routesToJson descends through static helpers for prices, fares, edges and their
 * nested pieces. The instance field withSyrorexFlag is state shared across these calls:
 * parseNaviData resets it, pricesToJson raises it and queryInfoToJson reads it, so the call order
 * inside parseNaviData matters. Many helpers return null for null or empty input or on failure,
 * and their callers then leave the matching key out.
 */
package jp.co.weltalin.android.apps.transit.util.navi;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.ConditionData;
import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData;
import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData.AppLinkPromo;
import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData.ChargePrice;
import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData.ChargePrice.ChargeType;
import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData.Edge;
import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData.Gate;
import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData.GateList;
import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData.LimitedPromo;
import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData.LinePattern;
import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData.LineServiceInfo;
import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData.LineServiceStatus;
import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData.NaviPointData;
import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData.NaviRouteData;
import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData.NormalCongestion;
import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData.Price;
import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData.RailCongestion;
import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData.RealTime;
import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData.RealtimeIrregularCongestion;
import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData.RidingBusInfo;
import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData.RidingPosition;
import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData.RidingPositionCar;
import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData.RidingPositionOutflow;
import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData.SeasonInfo;
import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData.SpecialTrainPromo;
import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData.StopStation;
import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData.SyrorexDetail;
import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData.Track;
import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData.WBFHighwayBus;
import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData.Weather;
import jp.co.weltalin.android.apps.transit.api.data.navi.Dictionary;
import jp.co.weltalin.android.apps.transit.api.data.navi.NaviData;
import jp.co.weltalin.android.apps.transit.api.data.navi.ResultInfo;
import jp.co.weltalin.android.apps.transit.util.GsonProvider;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
* NaviSearchData => NaviData 変換クラス.
*/
public final class NaviResultConverter {
    /**
     * 定期利用チェック用変数.
     */
    public String withSyrorexFlag = "False";

    /**
     * 変換結果のナビデータ.
     */
    public NaviData naviData = null;

    /**
     * 運賃情報からのJSON変換.
     */
    public static JSONObject fareToJson(NaviRouteData route) {
        // Builds the "TotalPrice" object for one route: totals, the three syrorex amounts, their
        // previous-tax flags and an optional per-section breakdown. A null route raises
        // NullPointerException inside the try, so any failure here returns null, and routesToJson
        // then omits "TotalPrice" rather than failing the route.
        JSONObject json = new JSONObject();
        try {
            JSONObject tmp;

            // 運賃のPropertyに変換
            json.put("TotalPrice", route.totalPrice);
            json.put("TotalExpPrice", route.totalExpPrice);
            json.put("TotalOrgPrice", route.totalOrgPrice);
            json.put("FarePrice", route.farePrice);
            // TotalPreviousTaxFare is encoded as "1" or "0", while SyrorexPreviousTaxFare below uses
            // the boolean resource strings. Readers must handle both forms.
            if (route.totalPreviousTaxFare) {
                json.put("TotalPreviousTaxFare", String.valueOf(1));
            } else {
                json.put("TotalPreviousTaxFare", String.valueOf(0));
            }

            // 定期代のPropertyに変換
            JSONObject syrorex = new JSONObject();
            // The 1, 3 and 6 amounts are nested under a single "Syrorex" object and not placed
            // flat on the fare object.
            syrorex.put("Syrorex1", route.Syrorex1);
            syrorex.put("Syrorex3", route.Syrorex3);
            syrorex.put("Syrorex6", route.Syrorex6);
            json.put("Syrorex", syrorex);

            // 過去税率運賃に変換
            tmp = new JSONObject();
            // booleanToString resolves string resources through ResourceTimeUtils, so these three
            // values depend on resources being reachable at call time.
            tmp.put("Syrorex1", booleanToString(route.previousTaxFareSyrorex1));
            tmp.put("Syrorex3", booleanToString(route.previousTaxFareSyrorex3));
            tmp.put("Syrorex6", booleanToString(route.previousTaxFareSyrorex6));
            json.put("SyrorexPreviousTaxFare", tmp);

            // 定期代の内訳を定期のTeikiDetailに変換
            if (route.syrorexDetials != null && route.syrorexDetials.size() > 0) {
                JSONArray syrorexDetailList = new JSONArray();
                for (SyrorexDetail teki : route.syrorexDetials) {
                    JSONObject syrorexObj = new JSONObject();
                    // The section bounds are stringified, so edgeFrom 3 and edgeTo 5 become "3"
                    // and "5". "Previous" and the syrorex amounts keep their field types.
                    syrorexObj.put("EdgeFrom",
                            String.valueOf(teki.edgeFrom));
                    syrorexObj.put("EdgeTo",
                            String.valueOf(teki.edgeTo));
                    syrorexObj.put("Previous", teki.previous);

                    // 定期代のPropertyに変換
                    syrorexObj.put("Syrorex1", teki.syrorex1);
                    syrorexObj.put("Syrorex3", teki.syrorex3);
                    syrorexObj.put("Syrorex6", teki.syrorex6);
                    // SupportedStatus is written only when present, so items in the same array may
                    // differ in their key sets.
                    if (teki.supportedStatus != null) {
                        syrorexObj.put("SupportedStatus", teki.supportedStatus);
                    }

                    syrorexDetailList.put(syrorexObj);
                }
                json.put("SyrorexDetail", syrorexDetailList);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * TrackListオブジェクトからのJSON変換.
     */
    public static JSONArray trackListToJson(ArrayList<Track> trackList) {
        // Null or empty input gives null, so edgeToJson leaves out "Track" instead of writing an
        // empty array.
        if (trackList == null || trackList.isEmpty()) {
            return null;
        }
        JSONArray trackArray = new JSONArray();
        for (Track track : trackList) {
            JSONObject tracks = new JSONObject();
            // The try sits inside the loop but returns from the method, so one failing track
            // discards the whole array rather than skipping that element.
            try {
                tracks.put("Index", track.index);
                tracks.put("Name", track.name);
                tracks.put("TerminalName", track.terminalName);
                tracks.put("Latitude", track.latitude);
                tracks.put("Longitude", track.longitude);
                trackArray.put(tracks);
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }

        return trackArray;
    }

    /**
     * EdgeVertexオブジェクトからのJSON変換.
     */
    public static JSONArray edgeVertexToJson(Edge edgeData) {
        // Builds the two-element vertex array, Start then End, each holding
        // {"Property":{"Station":{"Target":...}}}. edgesToJson needs it to accept an edge at all.
        if (edgeData == null) {
            return null;
        }
        JSONArray edgeVertex = new JSONArray();

        // TextUtils.isEmpty treats null and "" alike, so an empty target adds no Start vertex.
        if (!TextUtils.isEmpty(edgeData.startPointTarget)) {
            JSONObject vertex = new JSONObject();
            try {
                vertex.put("Type", "Start");
                JSONObject propertytarget = new JSONObject();
                propertytarget.put("Target", edgeData.startPointTarget);
                JSONObject property = new JSONObject();
                property.put("Station", propertytarget);
                vertex.put("Property", property);
                edgeVertex.put(vertex);
            } catch (Exception e) {
                // A failure here is only logged. The vertex is not added, so the length check
                // below rejects the edge.
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(edgeData.goalPointTarget)) {
            JSONObject vertex = new JSONObject();
            try {
                vertex.put("Type", "End");
                JSONObject propertytarget = new JSONObject();
                propertytarget.put("Target", edgeData.goalPointTarget);
                JSONObject property = new JSONObject();
                property.put("Station", propertytarget);
                vertex.put("Property", property);
                edgeVertex.put(vertex);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Both ends are required. Example: start target "A" with an empty goal target gives one
        // vertex, length 1 < 2, so the result is null and edgesToJson drops that edge.
        if (edgeVertex.length() < 2) {
            return null;
        }
        return edgeVertex;
    }

    /**
     * WBFHighwayBusオブジェクトからのJSON変換.
     */
    public static JSONObject highwayBusToJson(WBFHighwayBus wbfHighwayBus) {
        // Null input gives null, so edgeToJson omits "WBFHighwayBus".
        if (wbfHighwayBus == null) {
            return null;
        }

        JSONObject wbfHighwayBusJson = new JSONObject();
        // Only JSONException is caught here. Any other exception raised while reading bannerUrl
        // and its normal and dark parts reaches edgeToJson's own handler.
        try {
            wbfHighwayBusJson.put("BannerAlt", wbfHighwayBus.bannerAlt);
            wbfHighwayBusJson.put("RequestUrl", wbfHighwayBus.requestUrl);
            // 内部オブジェクト
            JSONObject bannerUrlJson = new JSONObject();
            // Normal and Dark each become an object with a single "App" entry, placed under
            // "BannerUrl".
            JSONObject normalJson = new JSONObject();
            normalJson.put("App", wbfHighwayBus.bannerUrl.normal.app);
            bannerUrlJson.put("Normal", normalJson);
            JSONObject darkJson = new JSONObject();
            darkJson.put("App", wbfHighwayBus.bannerUrl.dark.app);
            bannerUrlJson.put("Dark", darkJson);
            wbfHighwayBusJson.put("BannerUrl", bannerUrlJson);
            return wbfHighwayBusJson;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Weatherオブジェクトからのjson変換.
     */
    public static JSONObject weatherToJson(Weather weather) {
        // Shared by edgeToJson, for the start and end weather of an edge, and by
        // stopStationsToJson, for each stop. Its keys are lower camel case, unlike most keys in
        // this class.
        if (weather == null) {
            return null;
        }

        JSONObject weatherJson = new JSONObject();
        try {
            weatherJson.put("url", weather.url);
            weatherJson.put("jisName", weather.jis);
            //内部オブジェクト
            JSONObject dataJsonObject = new JSONObject();
            dataJsonObject.put("telop", weather.telop);
            dataJsonObject.put("detail", weather.detail);
            dataJsonObject.put("code", weather.code);
            dataJsonObject.put("date", weather.date);
            dataJsonObject.put("hour", weather.hour);
            weatherJson.put("data", dataJsonObject);
            return weatherJson;
        } catch (Exception e) {
            // On any failure the partly filled object is discarded and null is returned, so
            // callers omit the weather entry.
            e.printStackTrace();
        }

        return null;
    }

    /**
     * boolean値を文字列に変換.
     *
     * @param value boolean値
     * @return 真偽を表す文字列リソース
     */
    public static String booleanToString(final boolean value) {
        // Used for every boolean written as a resource string in this class: AvailUserPass,
        // HasDiagram, DisplayCongestionUgcTrain, WithSyrorex, FareIncluded and the syrorex
        // previous-tax flags.
        return (value) ? ResourceTimeUtils.getStringRes(R.string.boolean_true)
                : ResourceTimeUtils.getStringRes(R.string.boolean_false);
    }

    /**
     * RealTimeオブジェクトからのJSON変換.
     */
    public static JSONObject realTimeToJson(RealTime realTime) {
        // Null input gives null, so edgeToJson omits "RealTime".
        if (realTime == null) {
            return null;
        }

        JSONObject property = new JSONObject();
        try {
            property.put("DiaId", realTime.diaId);
            // TrainDiaId is added only when present. It is wrapped through the JSONArray
            // constructor, and if that constructor rejects the value the whole RealTime object
            // becomes null.
            if (realTime.trainDiaId != null) {
                property.put("TrainDiaId", new JSONArray(realTime.trainDiaId));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return property;
    }

    /**
     * RealtimeIrregularCongestionオブジェクトからのJSON変換.
     *
     * @param realtimeIrregularCongestion 対象オブジェクト
     * @return JSONオブジェクト
     */
    public static JSONObject irregularCongestionToJson(RealtimeIrregularCongestion realtimeIrregularCongestion) {
        // Null input gives null. The six fields are copied with their own types under lower camel
        // case keys.
        if (realtimeIrregularCongestion == null) {
            return null;
        }

        JSONObject property = new JSONObject();
        try {
            property.put("stationId", realtimeIrregularCongestion.stationId);
            property.put("stationName", realtimeIrregularCongestion.stationName);
            property.put("searchDate", realtimeIrregularCongestion.searchDate);
            property.put("searchTime", realtimeIrregularCongestion.searchTime);
            property.put("searchCount", realtimeIrregularCongestion.searchCount);
            property.put("congestionLevel", realtimeIrregularCongestion.congestionLevel);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return property;
    }

    /**
     * NaviPointオブジェクトからのJSON変換.
     */
    public static JSONObject pointToJson(NaviPointData point) {
        // Has no null check. A null point raises NullPointerException inside the try and returns
        // null, which stationMapToJson skips.
        JSONObject station = new JSONObject();
        try {
            station.put("Id", point.target);
            station.put("Name", point.stationName);
            station.put("StationCode", point.stationCode);
            station.put("Gid", point.gid);
            station.put("AreaCode", point.areaCode);
            station.put("ShortAddress", point.shortAddress);
            station.put("Type", point.type);
            // Coordinates are written as one "lon,lat" string, longitude first. Example: lon 139.7
            // and lat 35.6 give "139.7,35.6". The string is written only when both halves exist,
            // so a single coordinate is dropped.
            if (point.nearStLon != null && point.nearStLat != null) {
                station.put("NearStationCoordinates", point.nearStLon
                                + "," + point.nearStLat);
            }
            // The near-station name and code are optional keys, each written on its own null
            // check.
            if (point.nearStNm != null) {
                station.put("NearStationName", point.nearStNm);
            }
            if (point.nearStCd != null) {
                station.put("NearStationCode", point.nearStCd);
            }
            // Guide point coordinates follow the same "lon,lat" order. GuidePointLevel below is
            // written even when the coordinates are absent.
            if (point.lonGuide != null && point.latGuide != null) {
                station.put("GuidePointCoordinates", point.lonGuide + "," + point.latGuide);
            }
            station.put("GuidePointLevel", point.levelGuide);

            // Geometryに変換
            if (point.lon != null && point.lat != null) {
                // Point coordinates go into a nested "Geometry" object and not onto the station
                // itself.
                JSONObject geometry = new JSONObject();
                geometry.put("Coordinates", point.lon + "," + point.lat);
                station.put("Geometry", geometry);
            }
            station.put("GovernmentCode", point.governmentCode);

            // The three airport codes are copied as they are, whatever kind of point this is.
            station.put("AirportCode", point.airportCode);
            station.put("ANADPAirportCode", point.anaDPAirportCode);
            station.put("JALDPAirportCode", point.jalDPAirportCode);

        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }

        return station;
    }

    /**
     * AppLinkPromoオブジェクトからのJSON変換.
     */
    public static JSONArray appLinkPromosToJson(List<AppLinkPromo> appLinkPromoList) {
        // Only null input gives null. An empty list returns an empty array, so edgeToJson still
        // writes an empty "AppLinkPromo", unlike the list helpers that treat empty as absent.
        if (appLinkPromoList == null) {
            return null;
        }

        JSONArray jsonList = new JSONArray();  // 変換後のJSONリスト
        try {
            for (AppLinkPromo promo : appLinkPromoList) {
                JSONObject promoJson = new JSONObject();
                promoJson.put("PromoId", promo.promoId);
                promoJson.put("RequestUrl", promo.requestUrl);
                promoJson.put("StoreUrl", promo.storeUrl);
                JSONObject bannerUrl = new JSONObject();
                // Normal and Dark are copied directly from bannerUrl. Only JSONException is
                // caught, so a missing bannerUrl reaches edgeToJson's handler.
                bannerUrl.put("Normal", promo.bannerUrl.normal);
                bannerUrl.put("Dark", promo.bannerUrl.dark);
                promoJson.put("BannerUrl", bannerUrl);

                jsonList.put(promoJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return jsonList;
    }

    /**
     * chargePricesオブジェクトからのJSON変換.
     */
    public static JSONArray chargePricesToJson(ArrayList<ChargePrice> chargePrices) {
        // Null or empty input gives null, so routesToJson omits "ChargePrice".
        if (chargePrices == null || chargePrices.size() < 1) {
            return null;
        }

        JSONArray chargePricesArray = new JSONArray();
        for (ChargePrice cprice : chargePrices) {
            JSONObject chargePricesObj = new JSONObject();
            try {
                chargePricesObj.put("EdgeFrom", cprice.edgeFrom);
                chargePricesObj.put("EdgeTo", cprice.edgeTo);
                // A null nested result, from an empty type list or a failed conversion, only omits
                // "ChargeType" from this item. The item itself is still added.
                JSONArray chargeTypes = chargeTypesToJson(cprice.chargeTypes);
                if (chargeTypes != null) {
                    chargePricesObj.put("ChargeType", chargeTypes);
                }
                chargePricesArray.put(chargePricesObj);

            } catch (Exception ex) {
                ex.printStackTrace();
                // Any other failure discards the whole array, not only this item.
                return null;
            }
        }

        return chargePricesArray;
    }

    /**
     * chargeTypesオブジェクトからのJSON変換.
     */
    public static JSONArray chargeTypesToJson(ArrayList<ChargeType> chargeTypes) {
        // Copies ten fields per type. One failing entry returns null for the whole list, which
        // chargePricesToJson then treats as "no ChargeType".
        if (chargeTypes == null || chargeTypes.size() < 1) {
            return null;
        }

        JSONArray chargeTypesArray = new JSONArray();
        for (ChargeType ctype : chargeTypes) {
            JSONObject chargeTypesObj = new JSONObject();
            try {
                chargeTypesObj.put("Type", ctype.type);
                chargeTypesObj.put("TypeName", ctype.typeName);
                chargeTypesObj.put("ShortName", ctype.shortName);
                chargeTypesObj.put("SeasonAreaType", ctype.seasonAreaType);
                chargeTypesObj.put("SeasonType", ctype.seasonType);
                chargeTypesObj.put("SeasonTypeName", ctype.seasonTypeName);
                chargeTypesObj.put("Value", ctype.value);
                chargeTypesObj.put("Selected", ctype.selected);
                chargeTypesObj.put("ExternalLinkType", ctype.externalLinkType);
                chargeTypesObj.put("ExternalLinkUrlAndroid", ctype.externalLinkUrlAndroid);

                chargeTypesArray.put(chargeTypesObj);
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }

        return chargeTypesArray;
    }

    /**
     * stationsオブジェクトからのJSON変換.
     */
    public static JSONObject stationMapToJson(HashMap<?, NaviPointData> stationMap) {
        // Builds the "Dictionary" part. Map keys are ignored, only the values are converted, and
        // the array follows HashMap iteration order, not the order the points were added.
        JSONObject Station = new JSONObject();
        try {
            JSONArray stations = new JSONArray();

            // A null map raises NullPointerException here. This catch handles only JSONException,
            // so it reaches parseNaviData, which sets naviData to null.
            for (Map.Entry<?, NaviPointData> entry : stationMap.entrySet()) {
                JSONObject station = pointToJson(entry.getValue());
                // Points that fail conversion are skipped, so the dictionary can hold fewer
                // stations than the map.
                if (station == null) {
                    continue;
                }
                stations.put(station);
            }
            // The array is wrapped as {"Station":[...]}, the shape that parseNaviData passes to
            // Gson to build the Dictionary.
            Station.put("Station", stations);

        } catch (JSONException ex) {
            ex.printStackTrace();
            return null;
        }
        return Station;
    }

    /**
     * edgesオブジェクトからのJSON変換.
     */
    public static JSONArray edgesToJson(ArrayList<Edge> edges) {
        // Null or empty input gives null, so routesToJson leaves "Edge" off the route section.
        if (edges == null || edges.size() < 1) {
            return null;
        }

        JSONArray edgeList = new JSONArray();
        for (Edge edge : edges) {
            JSONObject edgeJson = new JSONObject();

            try {
                // A null property only omits "Property". The edge is still accepted if its
                // vertices are valid.
                JSONObject property = edgeToJson(edge);
                if (property != null) {
                    edgeJson.put("Property", property);
                }

                // VertexデータをPropertyと同じ階層に変換
                JSONArray vertexArray = edgeVertexToJson(edge);
                if (vertexArray != null) {
                    edgeJson.put("Vertex", vertexArray);
                } else {
                    // An edge without both vertices is skipped entirely. The output array can then
                    // be shorter than route.edges, and positions no longer line up with edge
                    // indexes.
                    continue;
                }

                // RenderingInfo情報設定
                JSONObject renderingInfoObj = null;
                if (edge != null) {
                    renderingInfoObj = new JSONObject();
                    try {
                        // A null renderingInfo raises NullPointerException here. The inner catch
                        // handles it, so only "RenderingInfo" is left out and the edge is kept.
                        renderingInfoObj.put("Query", edge.renderingInfo.query);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        renderingInfoObj = null;
                    }
                }
                if (renderingInfoObj != null) {
                    edgeJson.put("RenderingInfo", renderingInfoObj);
                }

                edgeList.put(edgeJson);

            } catch (Exception ex) {
                ex.printStackTrace();
                // Any other failure discards the whole edge array for this route.
                return null;
            }
        }

        return edgeList;
    }

    /**
     * edgeオブジェクトからのJSON変換.
     */
    public static JSONObject edgeToJson(Edge edge) {
        // Flattens one edge into its "Property" object. Many numeric and enum-like fields are
        // stringified with String.valueOf, so a time of 12 becomes "12". Nested pieces come from
        // the other static helpers, and each key is added only when its helper returns non-null.
        JSONObject property = new JSONObject();

        try {
            property.put("EdgeId", String.valueOf(edge.edgeid));
            property.put("StopStationCount", String.valueOf(edge.passStCount));
            property.put("TimeOnBoard", String.valueOf(edge.time));
            property.put("Traffic", String.valueOf(edge.traffic));
            property.put("RailName", edge.railname);
            property.put("ExpTrainType", String.valueOf(edge.expTrainType));
            property.put("FromState", String.valueOf(edge.fromState));
            property.put("ToState", String.valueOf(edge.toState));
            property.put("Color", String.valueOf(edge.color));
            property.put("Distance", String.valueOf(edge.distance));
            property.put("RailName", edge.railname);
            property.put("RailDisplayName", edge.railDispName);
            property.put("TicketGateName", edge.ticketGateName);
            property.put("Destination", edge.destination);
            property.put("TimeType", edge.timeType);
            property.put("ArrivalDatetime", edge.arrivalDatetime);
            property.put("ArrivalDirection", edge.arrivalDirection);
            property.put("DepartureUnixTimestamp", edge.departureUnixTimestamp);
            property.put("ArrivalUnixTimestamp", edge.arrivalUnixTimestamp);
            property.put("DepartureDatetime", edge.departureDatetime);
            // Track numbers are written only when non-empty. Other string fields are put directly,
            // and a null value leaves its key out.
            if (!TextUtils.isEmpty(edge.arrivalTrackNumber)) {
                property.put("ArrivalTrackNumber", edge.arrivalTrackNumber);
            }
            if (!TextUtils.isEmpty(edge.departureTrackNumber)) {
                property.put("DepartureTrackNumber", edge.departureTrackNumber);
            }
            property.put("NumOfCar", edge.numOfCar);
            property.put("TrainId", edge.trainId);
            property.put("SkyLinerTicketLinkURL", edge.skyLinerTicketLinkURL);
            property.put("KintetsuTicketLinkURL", edge.kintetsuTicketLinkURL);
            property.put("KintetsuTicketLinkBody", edge.kintetsuTicketLinkBody);
            property.put("AirportTicketLinkSP", edge.AirportTicketLinkSP);
            property.put("AirportDPLinkSP", edge.AirportDPLinkSP);
            property.put("AirportDPLinkSPDisp", edge.AirportDPLinkSPDisp);
            property.put("AirportDPLinkURL", edge.AirportDPLinkURL);
            property.put("AirportDPLinkBody", edge.AirportDPLinkBody);
            property.put("AirportTicketLinkURL", edge.AirportTicketLinkURL);
            property.put("AirportTicketLinkBody", edge.AirportTicketLinkBody);
            property.put("OdakyuAutoBusTicketLinkURL", edge.OdakyuAutoBusTicketLinkURL);
            property.put("FirstStation", edge.FirstStation);
            property.put("PreCautionalComment", edge.preCautionalComment);

            //　TimeAttention
            JSONObject timeattention = new JSONObject();
            timeattention.put("Id", String.valueOf(edge.attentionId));
            timeattention.put("Text", edge.attentionText);

            property.put("TimeAttention", timeattention);

            // StopStationタグ
            JSONArray stopStations = stopStationsToJson(edge.StopStations);
            if (stopStations != null) {
                property.put("StopStation", stopStations);
            }

            // RealTime
            if (realTimeToJson(edge.realTime) != null) {
                property.put("RealTime", realTimeToJson(edge.realTime));
            }
            // RidingPosition
            JSONArray ridingPositionJson = ridingPositionsToJson(edge.RidingPosition);
            if (ridingPositionJson != null) {
                property.put("RidingPosition", ridingPositionJson);
            }
            // IconUrl
            property.put("IconUrl", edge.iconUrl);
            // Door
            property.put("Door", edge.Door);
            // Havediagram
            String disphavediagram;
            // HasDiagram uses the resource strings from ResourceTimeUtils, not "1"/"0".
            if (edge.hasDiagram) {
                disphavediagram = ResourceTimeUtils.getStringRes(R.string.boolean_true);
            } else {
                disphavediagram = ResourceTimeUtils.getStringRes(R.string.boolean_false);
            }

            property.put("HasDiagram", disphavediagram);
            // LinePattern
            JSONArray linePatternJson = linePatternsToJson(edge.linePattern);
            if (linePatternJson != null) {
                property.put("LinePattern", linePatternJson);
            }
            // LineService
            JSONObject lineServiceJson = lineServiceToJson(edge.lineService);
            if (lineServiceJson != null) {
                property.put("LineService", lineServiceJson);
            }

            // ImpactRangeStations
            JSONObject impactRangeStations = null;
            // A null or empty map leaves the key out. Integer keys become JSON string keys, so
            // {5:2} is written as {"5":2}.
            if (edge.impactRangeStations != null
                    && !edge.impactRangeStations.isEmpty()) {
                impactRangeStations = new JSONObject();
                for (Map.Entry<Integer, Integer> entry
                        : edge.impactRangeStations.entrySet()) {
                    // The per-entry catch keeps the other entries when one put fails.
                    try {
                        impactRangeStations.put(String.valueOf(entry.getKey()),
                                entry.getValue());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (impactRangeStations != null) {
                property.put("ImpactRangeStations", impactRangeStations);
            }

            // 路線混雑情報
            JSONObject normalCongestionJson = new JSONObject();
            // Summary
            JSONObject normalCongestionSummaryJson = normalCongestionSummaryToJson(edge.normalCongestion);
            if (normalCongestionSummaryJson != null) {
                normalCongestionJson.put("Summary", normalCongestionSummaryJson);
            }

            // Stations
            JSONArray normalCongestionStationsJson = normalCongestionStationsToJson(edge.normalCongestion);
            if (normalCongestionStationsJson != null) {
                normalCongestionJson.put("Station", normalCongestionStationsJson);
            }
            if (normalCongestionSummaryJson != null || normalCongestionStationsJson != null) {
                property.put("NormalCongestion", normalCongestionJson);
            }

            // 列車別混雑情報
            JSONArray railCongestionJson = railCongestionsToJson(edge.railCongestion);
            if (railCongestionJson != null) {
                property.put("RailCongestion", railCongestionJson);
            }
            // リアルタイム不定期混雑情報
            JSONObject irregularJson = irregularCongestionToJson(edge.realtimeIrregularCongestion);
            if (irregularJson != null) {
                property.put("RealtimeIrregularCongestion", irregularJson);
            }

            // CarTypeList
            JSONArray carTypeList = null;
            // Each car type name is wrapped as {"name": value}. A null or empty list leaves out
            // "CarTypeList".
            if (edge.carType != null && edge.carType.size() >= 1) {
                carTypeList = new JSONArray();
                for (String name : edge.carType) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("name", name);
                        carTypeList.put(json);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (carTypeList != null) {
                property.put("CarTypeList", carTypeList);
            }

            // Weatherタグ
            JSONObject weatherJson = new JSONObject();
            JSONObject start = weatherToJson(edge.startWeather);
            if (start != null) {
                weatherJson.put("Start", start);
            }
            JSONObject end = weatherToJson(edge.endWeather);
            if (end != null) {
                weatherJson.put("End", end);
            }
            if (end != null || start != null) {
                property.put("Weather", weatherJson);
            }

            // TransferEdgeDataタグ(乗継データ)
            JSONObject TransferEdge = null;
            // When transferEdgeData exists but has no riding positions, the result is an empty
            // object.
            if (edge.transferEdgeData != null) {
                TransferEdge = new JSONObject();
                try {
                    JSONArray ridingPosition = ridingPositionsToJson(edge.transferEdgeData.ridingPosition);
                    if (ridingPosition != null) {
                        TransferEdge.put("RidingPosition", ridingPosition);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    TransferEdge = null;
                }
            }
            // Putting a null value into an org.json JSONObject removes the key, so
            // "TransferEdgeData" is absent when there is no transfer data or its conversion
            // failed.
            property.put("TransferEdgeData", TransferEdge);

            // RidingBusInfoタグ(バスデータ)
            JSONArray ridingBus = ridingBusInfoToJson(edge.ridingBusInfo);
            if (ridingBus != null) {
                property.put("RidingBusInfo", ridingBus);
            }

            // GateList
            JSONArray gateList = gateListToJson(edge.gateList);
            if (gateList != null) {
                property.put("GateList", gateList);
            }

            // Track
            JSONArray track = trackListToJson(edge.track);
            if (track != null) {
                property.put("Track", track);
            }

            // SpecialTrainPromo
            JSONObject specialTrainPromo = specialTrainPromoToJson(edge.specialTrainPromo);
            if (specialTrainPromo != null) {
                property.put("SpecialTrainPromo", specialTrainPromo);
            }

            // AppLinkPromo
            JSONArray appLinkPromoJson = appLinkPromosToJson(edge.appLinkPromo);
            if (appLinkPromoJson != null) {
                property.put("AppLinkPromo", appLinkPromoJson);
            }

            // WBFHighwayBus
            JSONObject wbfHighwayBusJson = highwayBusToJson(edge.wbfHighwayBus);
            if (wbfHighwayBusJson != null) {
                property.put("WBFHighwayBus", wbfHighwayBusJson);
            }
            // ConvenienceTicket
            JSONArray convenienceTicketJson = NaviTicketJsonConverter.toConvenienceTicketsJson
                    (edge.convenienceTicketList);
            if (convenienceTicketJson != null) {
                property.put("ConvenienceTicketList", convenienceTicketJson);
            }
            // DiscountedTicketList
            JSONArray discountedTicketJson = NaviTicketJsonConverter.toDiscountedTicketsJson
                    (edge.discountedTicketList);
            if (discountedTicketJson != null) {
                property.put("DiscountedTicketList", discountedTicketJson);
            }

            // DisplayCongestionUgcTrain
            property.put("DisplayCongestionUgcTrain", booleanToString(edge.displayCongestionUgcTrain));

            // TrainKind
            property.put("TrainKind", edge.trainKind);

            // GreenCar
            JSONObject greenCarJson = null;
            // GreenCar is written only when present and its single flag converts. A failure inside
            // leaves out only this key.
            if (edge.greenCar != null) {
                greenCarJson = new JSONObject();
                try {
                    greenCarJson.put("isJreGreen", edge.greenCar.isJreGreen);
                } catch (Exception e) {
                    e.printStackTrace();
                    greenCarJson = null;
                }
            }
            if (greenCarJson != null) {
                property.put("GreenCar", greenCarJson);
            }

        } catch (Exception ex) {
            // Any exception not caught by an inner handler discards the whole property object.
            // edgesToJson then keeps the edge, if its vertices are valid, but without "Property".
            ex.printStackTrace();
            return null;
        }

        return property;
    }

    /**
     * 改札オブジェクトからのJSON変換.
     */
    public static JSONArray gatesToJson(ArrayList<Gate> gateList) {
        // Null or empty input gives null. One failing gate discards the whole list.
        if (gateList == null || gateList.isEmpty()) {
            return null;
        }
        JSONArray result = new JSONArray();

        for (Gate gate : gateList) {
            JSONObject gateJson = new JSONObject();

            try {
                gateJson.put("Type", gate.type);
                gateJson.put("Name", gate.name);
                gateJson.put("EntranceCode", gate.entranceCode);
                gateJson.put("Latitude", gate.latitude);
                gateJson.put("Longitude", gate.longitude);
                gateJson.put("TransferTicketGate", gate.transferTicketGate);
                gateJson.put("walkingType", gate.walkingType);

                result.put(gateJson);

            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }

        return result;
    }

    /**
     * 改札リストオブジェクトからのJSON変換.
     */
    public static JSONArray gateListToJson(ArrayList<GateList> gateList) {
        if (gateList == null || gateList.isEmpty()) {
            return null;
        }
        JSONArray result = new JSONArray();

        for (GateList gate : gateList) {
            JSONObject gateJson = new JSONObject();

            try {
                gateJson.put("Index", gate.index);
                // A null gate array from gatesToJson removes the "Gate" key, so a GateList entry
                // can hold only its Index.
                gateJson.put("Gate", gatesToJson(gate.gate));
                result.put(gateJson);

            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }

        return result;
    }

    /**
     * 路線期間限定キャンペーンオブジェクトからのJSON変換.
     *
     * @param limitedPromos 期間限定キャンペーンデータ
     */
    public static JSONArray limitedPromosToJson(ArrayList<LimitedPromo> limitedPromos) {
        // Null or empty input gives null, so routesToJson omits "LimitedPromo".
        if (limitedPromos == null || limitedPromos.size() < 1) {
            return null;
        }

        JSONArray limitedPromosArray = new JSONArray();
        for (LimitedPromo lPromo : limitedPromos) {
            JSONObject limitedPromosObj = new JSONObject();
            try {
                limitedPromosObj.put("PromoId", lPromo.promoId);
                limitedPromosObj.put("PromoPosition", lPromo.promoPosition);
                limitedPromosObj.put("PromoImageUrl", lPromo.promoImageUrl);
                limitedPromosObj.put("PromoTarget", lPromo.promoTarget);
                limitedPromosObj.put("PromoImageText", lPromo.promoImageText);

                // 内部オブジェクト
                JSONObject requestInfoObj = new JSONObject();
                // A null requestInfo raises NullPointerException, which the catch below turns into
                // null for the whole promo array.
                requestInfoObj.put("RequestType", lPromo.requestInfo.requestType);
                requestInfoObj.put("RequestUrl", lPromo.requestInfo.requestUrl);

                limitedPromosObj.put("RequestInfo", requestInfoObj);

                limitedPromosArray.put(limitedPromosObj);

            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }

        return limitedPromosArray;
    }

    /**
     * linePatternsオブジェクトからのJSON変換.
     */
    public static JSONArray linePatternsToJson(ArrayList<LinePattern> linePatterns) {
        // Null or empty input gives null. Pattern keys are lower case, while the nested station
        // list is stored under "Station".
        if (linePatterns == null || linePatterns.size() < 1) {
            return null;
        }

        JSONArray linePatternsArray = new JSONArray();
        for (LinePattern linePattern : linePatterns) {
            JSONObject linePatternObj = new JSONObject();
            try {
                linePatternObj.put("name", linePattern.name);
                linePatternObj.put("code", linePattern.code);
                linePatternObj.put("directionValue", linePattern.directionValue);

                // 内部オブジェクト
                ArrayList<LinePattern.Station> stations = linePattern.stations;
                JSONArray stationsObj = new JSONArray();
                // A null station list raises NullPointerException here, which discards the whole
                // pattern array.
                for (LinePattern.Station station : stations) {
                    JSONObject staV = new JSONObject();
                    staV.put("code", station.code);
                    stationsObj.put(staV);
                }
                linePatternObj.put("Station", stationsObj);
                linePatternsArray.put(linePatternObj);

            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }

        return linePatternsArray;
    }

    /**
     * LineServiceオブジェクトからのJSON変換.
     *
     * @param lineServiceInfoList LineServiceInfoのリスト
     * @return JSON
     */
    public static JSONObject lineServiceToJson(ArrayList<LineServiceInfo> lineServiceInfoList) {
        // Wraps all infos as {"info":[...]}. Null or empty input gives null, so edgeToJson omits
        // "LineService".
        if (lineServiceInfoList == null || lineServiceInfoList.size() < 1) {
            return null;
        }
        JSONObject lineServiceJson = new JSONObject();

        JSONArray infoJsonArray = new JSONArray();
        for (LineServiceInfo lineServiceInfo : lineServiceInfoList) {
            JSONObject infoJson = new JSONObject();
            try {
                ArrayList<LineServiceStatus> statusList = lineServiceInfo.status;
                // "status" is written only for a non-empty list. Each status has its own try, so
                // one failing status is skipped while the info entry is kept.
                if (statusList != null && statusList.size() > 0) {
                    JSONArray statusJsonArray = new JSONArray();
                    for (LineServiceStatus lineServiceStatus : statusList) {
                        JSONObject statusJson = new JSONObject();
                        try {
                        statusJson.put("code", lineServiceStatus.code);
                        statusJson.put("message", lineServiceStatus.message);
                        statusJson.put("publishTime", lineServiceStatus.publishTime);
                        statusJson.put("longText", lineServiceStatus.longText);
                        statusJson.put("infectionFlag", lineServiceStatus.infectionFlag);
                        statusJson.put("railName", lineServiceStatus.railName);
                        statusJson.put("causeName", lineServiceStatus.causeName);
                        statusJson.put("statusSup1", lineServiceStatus.statusSup1);
                        statusJson.put("statusSup2", lineServiceStatus.statusSup2);
                        statusJson.put("situation", lineServiceStatus.situation);
                        statusJson.put("upDownCode", lineServiceStatus.upDownCode);
                        statusJson.put("impactRange", lineServiceStatus.impactRange);
                        statusJsonArray.put(statusJson);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    infoJson.put("status", statusJsonArray);
                }
                infoJson.put("raw", lineServiceInfo.raw);
                infoJson.put("countryID", lineServiceInfo.countryID);
                infoJson.put("railAreaID", lineServiceInfo.railAreaID);
                infoJson.put("companyID", lineServiceInfo.companyID);
                infoJson.put("railID", lineServiceInfo.railID);
                infoJson.put("rangeID", lineServiceInfo.rangeID);
                infoJsonArray.put(infoJson);
            } catch (Exception e) {
                // A failure outside the status loop discards the whole LineService object, not
                // just this info entry.
                e.printStackTrace();
                return null;
            }

        }
        try {
            lineServiceJson.put("info", infoJsonArray);
            return lineServiceJson;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * NormalCongestionStationオブジェクトからのJSON変換.
     *
     * @param normalCongestion 路線別混雑情報
     */
    public static JSONArray normalCongestionStationsToJson(NormalCongestion normalCongestion) {
        // Needs the congestion object and a non-empty station list. Otherwise it returns null and
        // edgeToJson leaves out the "Station" part.
        if (normalCongestion == null || normalCongestion.Station == null
                || normalCongestion.Station.isEmpty()) {
            return null;
        }

        JSONArray result = new JSONArray();

        for (NormalCongestion.Station station : normalCongestion.Station) {
            JSONObject normalCongestionStationsObj = new JSONObject();
            try {
                normalCongestionStationsObj.put("Code", station.Code);
                normalCongestionStationsObj.put("Level", station.Level);

                result.put(normalCongestionStationsObj);

            } catch (Exception ex) {
                ex.printStackTrace();
                // One failing station discards the whole list.
                return null;
            }
        }

        return result;
    }

    /**
     * 路線別混雑情報(まとめ)オブジェクトからのJSON変換.
     *
     * @param normalCongestion 路線別混雑情報
     */
    public static JSONObject normalCongestionSummaryToJson(NormalCongestion normalCongestion) {
        // Reads only the summary. A missing summary gives null even when station data exists, and
        // the two parts are combined in edgeToJson.
        if (normalCongestion == null || normalCongestion.summary == null) {
            return null;
        }

        JSONObject normalCongestionSummaryObj = new JSONObject();
        try {
            normalCongestionSummaryObj.put("FromStationName", normalCongestion.summary.fromStationName);
            normalCongestionSummaryObj.put("ToStationName", normalCongestion.summary.toStationName);
            normalCongestionSummaryObj.put("Level", normalCongestion.summary.level);

            return normalCongestionSummaryObj;

        } catch (Exception ex) {
            // On failure the partly filled summary is dropped and null is returned below.
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * RailCongestionsオブジェクトからのJSON変換.
     *
     * @param railCongestions 列車別混雑情報
     */
    public static JSONArray railCongestionsToJson(ArrayList<RailCongestion> railCongestions) {
        // Null or empty input gives null. Each item copies ten fields as they are, and one failure
        // discards the whole list.
        if (railCongestions == null || railCongestions.size() < 1) {
            return null;
        }

        JSONArray railCongestionsArray = new JSONArray();
        for (RailCongestion railCongestion : railCongestions) {
            JSONObject railCongestionsObj = new JSONObject();
            try {
                railCongestionsObj.put("railName", railCongestion.railName);
                railCongestionsObj.put("recordId", railCongestion.recordId);
                railCongestionsObj.put("rescueId", railCongestion.rescueId);
                railCongestionsObj.put("direction", railCongestion.direction);
                railCongestionsObj.put("stationId", railCongestion.stationId);
                railCongestionsObj.put("level", railCongestion.level);
                railCongestionsObj.put("predictSearchNum", railCongestion.predictSearchNum);
                railCongestionsObj.put("congestionRate", railCongestion.congestionRate);
                railCongestionsObj.put("start", railCongestion.start);
                railCongestionsObj.put("end", railCongestion.end);

                railCongestionsArray.put(railCongestionsObj);
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }

        return railCongestionsArray;
    }

    /**
     * RidingBusInfoオブジェクトからのJSON変換.
     */
    public static JSONArray ridingBusInfoToJson(ArrayList<RidingBusInfo> ridingBusInfo) {
        // Null or empty input gives null. Five bus fields are copied as they are per item, and one
        // failure discards the whole list.
        if (ridingBusInfo == null || ridingBusInfo.size() < 1) {
            return null;
        }

        JSONArray ridingBusInfoArray = new JSONArray();
        for (RidingBusInfo bus : ridingBusInfo) {
            JSONObject busInfoObj = new JSONObject();
            try {
                busInfoObj.put("GetOnDoor", bus.getOnDoor);
                busInfoObj.put("GetOffDoor", bus.getOffDoor);
                busInfoObj.put("Payment", bus.payment);
                busInfoObj.put("PreDeclDestnation", bus.preDeclDestnation);
                busInfoObj.put("MajorICCard", bus.majorICCard);
                ridingBusInfoArray.put(busInfoObj);

            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }

        return ridingBusInfoArray;
    }

    /**
     * RidingPositionsオブジェクトからのJSON変換.
     */
    public static JSONArray ridingPositionsToJson(ArrayList<RidingPosition> ridingPositions) {
        // A single try wraps all levels, so any failure in a position, car or outflow sets the
        // whole result to null. It is used both for the edge itself and for its transfer data.
        if (ridingPositions == null || ridingPositions.size() < 1) {
            return null;
        }

        JSONArray ridingPositionExt = new JSONArray();
        try {
            for (RidingPosition rp : ridingPositions) {
                JSONObject RidingPositionObj = new JSONObject();

                // Direction
                if (rp.direction != null) {
                    RidingPositionObj.put("Direction", rp.direction);
                }

                // IsFrontFirstCar
                RidingPositionObj.put("IsFrontFirstCar", String.valueOf(rp.isFrontFirstCar));

                // Carタグ
                ArrayList<RidingPositionCar> rc = rp.Cars;
                // "Car" is written only for a non-empty list, and each car gets "Outflow" only
                // when its own list is non-empty.
                if (rc != null && rc.size() > 0) {
                    JSONArray CarArrayExt = new JSONArray();
                    for (RidingPositionCar Car : rp.Cars) {
                        JSONObject CarObj = new JSONObject();
                        //AllOutflowsText
                        CarObj.put("AllOutflowsText", Car.allOutflowsText);
                        //NumOfCar
                        CarObj.put("NumOfCar", Car.numOfCar);

                        // Outflow
                        ArrayList<RidingPositionOutflow> out = Car.outflow;
                        if (out != null && out.size() > 0) {
                            JSONArray OutflowArrayExt = new JSONArray();
                            for (RidingPositionOutflow Outflow : Car.outflow) {
                                JSONObject OutflowObj = new JSONObject();
                                //CarNo
                                OutflowObj.put("CarNo", Outflow.carNo);
                                // Means
                                OutflowObj.put("Means", Outflow.Means);
                                OutflowArrayExt.put(OutflowObj);
                            }
                            CarObj.put("Outflow", OutflowArrayExt);
                        }

                        CarArrayExt.put(CarObj);
                    }
                    RidingPositionObj.put("Car", CarArrayExt);
                }
                ridingPositionExt.put(RidingPositionObj);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            ridingPositionExt = null;
        }

        return ridingPositionExt;
    }

    /**
     * seasonInfoオブジェクトからのJSON変換.
     * 定期券区分タグのJson
     */
    public static JSONArray seasonInfoToJson(ArrayList<SeasonInfo> seasoninfos) {
        // Unlike most list helpers, a failing item is skipped here and the loop continues. Null is
        // returned only when no item converted.
        if (seasoninfos == null || seasoninfos.size() < 1) {
            return null;
        }

        JSONArray seasonInfoArray = new JSONArray();
        for (SeasonInfo seasoninfo : seasoninfos) {
            try {
                JSONObject seasonInfoObj = new JSONObject();
                seasonInfoObj.put("Flag", seasoninfo.flag);
                seasonInfoObj.put("Mark", seasoninfo.mark);
                seasonInfoObj.put("TypeName", seasoninfo.typeName);

                seasonInfoArray.put(seasonInfoObj);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (seasonInfoArray.length() < 1) {
            return null;
        }

        return seasonInfoArray;
    }

    /**
     * Routeオブジェクトからのjson変換.
     * Sortタグ
     */
    public static JSONObject sortToJson(NaviRouteData route) {
        // Each sort flag is written as "1" or "0", not as a resource string. A null route makes
        // this return null.
        JSONObject sort = new JSONObject();
        try {
            if (route.fast) {
                sort.put("Fast", String.valueOf(1));
            } else {
                sort.put("Fast", String.valueOf(0));
            }
            if (route.cheap) {
                sort.put("Cheap", String.valueOf(1));
            } else {
                sort.put("Cheap", String.valueOf(0));
            }
            if (route.easy) {
                sort.put("Easy", String.valueOf(1));
            } else {
                sort.put("Easy", String.valueOf(0));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return sort;
    }

    /**
     * SpecialTrainPromoオブジェクトからのJSON変換.
     *
     * @param specialTrainPromo プロモーションデータ
     * @return Json
     */
    public static JSONObject specialTrainPromoToJson(final SpecialTrainPromo specialTrainPromo) {
        // Null input gives null. The four fields are copied as they are.
        if (null == specialTrainPromo) {
            return null;
        }

        JSONObject specialTrainPromoJson = new JSONObject();
        try {
            specialTrainPromoJson.put("PromoId", specialTrainPromo.promoId);
            specialTrainPromoJson.put("RequestUrl", specialTrainPromo.requestUrl);
            specialTrainPromoJson.put("BannerUrl", specialTrainPromo.bannerUrl);
            specialTrainPromoJson.put("IconUrl", specialTrainPromo.iconUrl);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return specialTrainPromoJson;
    }

    /**
     * StopStationsオブジェクトからのJSON変換.
     *
     * @param stopStations 停車駅リスト
     */
    public static JSONArray stopStationsToJson(ArrayList<StopStation> stopStations) {
        // Null or empty input gives null. One failing stop discards the whole list.
        if (stopStations == null || stopStations.size() < 1) {
            return null;
        }
        JSONArray stopStationsArray = new JSONArray();
        try {
            for (StopStation station : stopStations) {
                // コード
                JSONObject Station = new JSONObject();
                Station.put("Code", station.code);
                // 駅名
                Station.put("Name", station.name);
                // 発時刻
                if(station.departureTime != null){
                    // Colons are removed, so "08:15" becomes "0815". Each timestamp is written
                    // only together with its time string.
                    Station.put("DepartureTime", station.departureTime.replace(":",""));
                    Station.put("DepartureUnixTimestamp", station.departureUnixTimestamp);
                }
                // 着時刻
                if(station.arraivalTime != null){
                    Station.put("ArraivalTime", station.arraivalTime.replace(":",""));
                    Station.put("ArrivalUnixTimestamp", station.arrivalUnixTimestamp);
                }

                // The station is added to the array before its weather is attached. The array
                // holds the same object, so the later put still shows up in the output.
                stopStationsArray.put(Station);

                // Weatherオブジェクト
                JSONObject weatherJson = weatherToJson(station.weather);
                if(weatherJson != null) {
                    Station.put("Weather", weatherJson);
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }

        return stopStationsArray;
    }



    /**
     * 経路検索結果からナビデータに変換.
     *
     * @param data       経路検索結果
     * @param conditions 検索条件
     */
    public final NaviData parseNaviData(final NaviSearchData data,
                                   final ConditionData conditions) {
        try {
            // withSyrorexFlag is reset here. pricesToJson raises it while the routes are converted,
            // and queryInfoToJson copies it into ResultInfo "WithSyrorex". So routesToJson must run
            // before queryInfoToJson; with the two calls swapped, "WithSyrorex" would always be
            // "False".
            withSyrorexFlag = "False";
            // Dictionary & Features & ResultInfo
            JSONObject json = new JSONObject();
            // Dictionary
            JSONObject dic = stationMapToJson(data.points);
            // A null dictionary, after a JSONException inside stationMapToJson, is not handled
            // here. It fails later at dic.toString() with a NullPointerException, which the catch
            // below turns into a null result.
            json.put("Dictionary", dic);
            // PointSet
            JSONArray features = routesToJson(data.routes, conditions);
            // routesToJson returns null if any route fails, or if data.routes is null.
            // features.toString() then raises NullPointerException and the whole result becomes
            // null.
            json.put("Feature", features);
            // ResultInfo
            JSONObject resultInfoJson = queryInfoToJson(data);
            json.put("ResultInfo", resultInfoJson);

            Gson gson = GsonProvider.gson;

            // Each part is turned back into a string and parsed by the shared Gson instance. Gson
            // parse errors are neither JSONException nor NullPointerException, so they are not
            // caught here and propagate to the caller.
            ResultInfo resultInfo = gson.fromJson(resultInfoJson.toString(), ResultInfo.class);

            Dictionary dict = gson.fromJson(dic.toString(), Dictionary.class);

            // The type from FeatureListTypeToken gives Gson the list's element type, which a raw
            // List class could not carry.
            Type tokenType = new FeatureListTypeToken().getType();
            List featureList = gson.fromJson(features.toString(), tokenType);

            // naviData is replaced only after all three parts parse. On a handled failure it is
            // set to null, so an earlier result never survives a failed call.
            naviData = new NaviData();
            naviData.resultInfo = resultInfo;
            naviData.features = featureList;
            naviData.dictionary = dict;
        } catch (JSONException e) {
            e.printStackTrace();
            naviData = null;
        } catch (NullPointerException e) {
            e.printStackTrace();
            naviData = null;
        }

        return naviData;
    }

    /**
     * routeオブジェクトからのJSON変換.
     */
    public final JSONArray routesToJson(ArrayList<NaviRouteData> routes, ConditionData conditions) {
        // Each route becomes {"RouteInfo":{RouteSectionXml, Property, Edge}, "Id", "Name"}. One
        // exception discards the whole array, and parseNaviData then fails.
        JSONArray pointSetObj = new JSONArray();
        try {
            for (NaviRouteData route : routes) {
                // RouteSectionXml
                JSONObject routeSectionObj = new JSONObject();
                routeSectionObj.put("RouteSectionXml", route.RouteSectionXml);

                // Property
                JSONObject propertyObj = new JSONObject();
                // Price経路毎の運賃
                JSONArray priceObj = pricesToJson(route.edgePrice);
                if (priceObj != null && priceObj.length() > 0) {
                    propertyObj.put("Price", priceObj);
                }
                // EXP経路毎の運賃
                JSONArray expPriceObj = pricesToJson(route.edgeExpPrice);
                if (expPriceObj != null && expPriceObj.length() > 0) {
                    propertyObj.put("ExpPrice", expPriceObj);
                }
                // SeasonInfo定期券
                JSONArray seasonInfoObj = seasonInfoToJson(route.seasonInfo);
                if (seasonInfoObj != null && seasonInfoObj.length() > 0) {
                    propertyObj.put("SeasonInfo", seasonInfoObj);
                }
                // Totalpriceを作る
                JSONObject propertyObject = fareToJson(route);
                if (propertyObject != null) {
                    propertyObj.put("TotalPrice", propertyObject);
                }
                // SerializeData
                propertyObj.put("SerializeData", route.serialize);
                // OrgParams
                propertyObj.put("OrgParams", route.orgParams);
                // Sort
                propertyObj.put("Sort", sortToJson(route));
                // AvailUserPass
                propertyObj.put("AvailUserPass", booleanToString(route.AvailUserPass));
                // RouteDetail TransferCount
                propertyObj.put("TransferCount", String.valueOf(route.transfercount));
                // RouteDetail TimeOnBoard
                propertyObj.put("TimeOnBoard", String.valueOf(route.onBoardTime));
                // RouteDetail TimeOther
                propertyObj.put("TimeOther", String.valueOf(route.totaltime - route.onBoardTime));
                // Walkingtime
                propertyObj.put("TimeWalk", String.valueOf(0));

                // RouteDetail Distance
                propertyObj.put("Distance", String.valueOf(route.totaldistance));

                propertyObj.put("TourismSpot", route.tourismSpot);

                // Property is attached here, before the CO2, LimitedPromo and ChargePrice keys are
                // added. Those still appear because the section holds the same object.
                routeSectionObj.put("Property", propertyObj);

                // 環境性能
                propertyObj.put("ExhaustCO2", route.exhaustCO2);
                propertyObj.put("ExhaustCO2atPassengerCar", route.exhaustCO2atPassengerCar);
                propertyObj.put("BestCO2Utilisation", route.bestCO2Utilisation);

                // LimitedPromo期間限定キャンペーン
                JSONArray limitedPromoObj = limitedPromosToJson(route.limitedPromos);
                if (limitedPromoObj != null) {
                    propertyObj.put("LimitedPromo", limitedPromoObj);
                }

                // ChargePriceタグ(料金種別)
                JSONArray chargePriceObj = chargePricesToJson(route.chargePrices);
                if (chargePriceObj != null) {
                    propertyObj.put("ChargePrice", chargePriceObj);
                }

                // Edge
                JSONArray edge = edgesToJson(route.edges);
                if (edge != null) {
                    // "Edge" goes on the route section beside "Property", not inside it.
                    routeSectionObj.put("Edge", edge);
                }

                JSONObject pointSetChlidObj = new JSONObject();
                pointSetChlidObj.put("RouteInfo", routeSectionObj);
                pointSetChlidObj.put("Id", route.id);

                // 経路名（出発地-目的地）
                if (conditions.startName != null && conditions.goalName != null) {
                    pointSetChlidObj.put("Name", conditions.startName + "-" + conditions.goalName);
                }

                pointSetObj.put(pointSetChlidObj);

            }
        } catch (Exception e) {
            e.printStackTrace();
            pointSetObj = null;
        }
        return pointSetObj;
    }

    /**
     * pricesオブジェクトからのJSON変換.
     */
    public final JSONArray pricesToJson(ArrayList<Price> prices) {
        // Converts one edge price list. Null or empty input returns null without touching
        // withSyrorexFlag. A failing item is skipped, not fatal.
        if (prices == null || prices.size() < 1) {
            return null;
        }

        boolean isSyrorex = false;  // 最終的に定期運賃の有無
        JSONArray priceObj = new JSONArray();
        for (Price price : prices) {
            try {
                JSONObject chlidObj = new JSONObject();

                chlidObj.put("Value", price.value);
                // Edge bounds are stringified, and PreviousTaxFare is written as "1" or "0", as in
                // fareToJson's total.
                chlidObj.put("EdgeFrom", String.valueOf(price.edgeFrom));
                chlidObj.put("EdgeTo", String.valueOf(price.edgeTo));
                chlidObj.put("Type", price.type);
                chlidObj.put("TicketType", price.ticketType);
                if (price.previousTaxFare) {
                    chlidObj.put("PreviousTaxFare", String.valueOf(1));
                } else {
                    chlidObj.put("PreviousTaxFare", String.valueOf(0));
                }
                // 定期
                if (price.withSyrorex) {
                    chlidObj.put("WithSyrorex",
                                 ResourceTimeUtils.getStringRes(R.string.boolean_true));
                    // The flag is set before the remaining puts of this item. If a later put
                    // throws, the item is dropped from the array but still raises withSyrorexFlag.
                    isSyrorex = true;
                } else {
                    chlidObj.put("WithSyrorex",
                                 ResourceTimeUtils.getStringRes(R.string.boolean_false));
                }
                // StatusTax
                chlidObj.put("StatusTax10", price.StatusTax10);

                // SeasonFlag, SupportedStatus
                chlidObj.put("SeasonFlag", price.seasonFlag);
                // SupportedStatus is optional per item, so price items can differ in their key
                // sets.
                if (price.supportedStatus != null) {
                    chlidObj.put("SupportedStatus", price.supportedStatus);
                }

                if (price.expTicket != null) {
                    JSONObject ex_ticketObj = new JSONObject();

                    // fareIncluded is a nullable Boolean. If it is null, putting the null value
                    // leaves "FareIncluded" out. If set, it becomes a resource string.
                    String fareIncluded = null;
                    if (price.expTicket.fareIncluded != null) {
                        if (price.expTicket.fareIncluded) {
                            fareIncluded = ResourceTimeUtils.getStringRes(R.string.
                                                                                   boolean_true);
                        } else {
                            fareIncluded = ResourceTimeUtils.getStringRes(R.string.
                                                                                   boolean_false);
                        }
                    }
                    ex_ticketObj.put("FareIncluded", fareIncluded);
                    if (price.expTicket.typeName != null) {
                        ex_ticketObj.put("TypeName", price.expTicket.typeName);
                    }

                    if (price.expTicket.groups != null) {
                        // Group values are joined with commas and no trailing separator. Example:
                        // {"A","B","C"} gives "A,B,C", and an empty array gives "".
                        StringBuilder buffer = new StringBuilder();
                        int len = price.expTicket.groups.length;
                        if (len > 0) {
                            buffer.append(price.expTicket.groups[0]);
                            for (int index = 1; index < len; index++) {
                                buffer.append(",").append(price.expTicket.groups[index]);
                            }
                        }
                        ex_ticketObj.put("Groups", buffer.toString());
                    }

                    // Group names are joined the same way, so Groups and GroupNames line up
                    // position by position.
                    if (price.expTicket.groupNames != null) {
                        StringBuilder buffer = new StringBuilder();
                        int len = price.expTicket.groupNames.length;
                        if (len > 0) {
                            buffer.append(price.expTicket.groupNames[0]);
                            for (int index = 1; index < len; index++) {
                                buffer.append(",").append(price.expTicket.groupNames[index]);
                            }
                        }
                        ex_ticketObj.put("GroupNames", buffer.toString());
                    }
                    if (price.expTicket.activeGroup != null) {
                        ex_ticketObj.put("ActiveGroup", price.expTicket.activeGroup);
                    }
                    chlidObj.put("ExpTicket", ex_ticketObj);
                }
                priceObj.put(chlidObj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // This only ever raises the flag. It is set back to "False" only at the start of
        // parseNaviData, so a single syrorex price in any route's edgePrice or edgeExpPrice list
        // marks the whole result.
        if (isSyrorex) {
            this.withSyrorexFlag = "True";

        }

        // If every item failed, the method returns null, even though withSyrorexFlag may already
        // have been raised above.
        if (priceObj.length() < 1) {
            return null;
        }

        return priceObj;
    }

    /**
     * ResultInfo.Objectからのジェイソン変換.
     */
    public final JSONObject queryInfoToJson(final NaviSearchData data) {
        // Builds "ResultInfo". Null data gives null, and parseNaviData would then fail when it
        // parses the result.
        if (null == data) {
            return null;
        }
        JSONObject queryInfoObj = new JSONObject();

        try {
            // ResultInfo
            queryInfoObj.put("WebUrl", data.webUrl);
            queryInfoObj.put("ShareUrl", data.shareUrl);
            queryInfoObj.put("EngineVer", data.EngineVer);
            // Count is always an empty string, and WithSyrorex holds whatever the earlier
            // pricesToJson calls left in withSyrorexFlag.
            queryInfoObj.put("Count", "");
            queryInfoObj.put("WithSyrorex", withSyrorexFlag);
            //  ForceAverageSearch
            queryInfoObj.put("ForceAverageSearch", data.forceAverageSearch);
            // NaviParams
            queryInfoObj.put("NaviParams", data.naviParams);

            // QueryInfo-Feature
            JSONArray queryObj = new JSONArray();

            // 出発地
            if (data.startStationList != null) {
                // Query points are listed in a fixed order, starts then goals then vias, each as
                // {"Type", "Station":{"Target"}}. Only vias also carry "Position".
                for (NaviPointData point : data.startStationList) {
                    JSONObject queryObjChild = new JSONObject();
                    queryObjChild.put("Type", "from");
                    JSONObject queryObjChildStation = new JSONObject();
                    queryObjChildStation.put("Target", point.target);
                    queryObjChild.put("Station", queryObjChildStation);
                    queryObj.put(queryObjChild);
                }
            }
            // 目的地
            if (data.goalStationList != null) {
                for (NaviPointData point : data.goalStationList) {
                    JSONObject queryObjChild = new JSONObject();
                    queryObjChild.put("Type", "to");
                    JSONObject queryObjChildStation = new JSONObject();
                    queryObjChildStation.put("Target", point.target);

                    queryObjChild.put("Station", queryObjChildStation);
                    queryObj.put(queryObjChild);
                }
            }
            // 経由地
            if (data.viaStationList != null) {
                for (NaviPointData point : data.viaStationList) {
                    JSONObject queryObjChild = new JSONObject();
                    queryObjChild.put("Type", "via");
                    JSONObject queryObjChildStation = new JSONObject();
                    queryObjChildStation.put("Target", point.target);
                    queryObjChild.put("Station", queryObjChildStation);
                    queryObjChild.put("Position", point.position);
                    queryObj.put(queryObjChild);
                }
            }

            // QueryInfo is written only for more than one entry. One start and one goal give 2 and
            // are written, while a start alone gives 1 and the key is absent.
            if (queryObj.length() > 1) {
                JSONObject querLast = new JSONObject();
                querLast.put("Feature", queryObj);
                queryInfoObj.put("QueryInfo", querLast);
            }

        } catch (Exception ex) {
            // Unlike most helpers, a failure here is only logged, and the partly filled object is
            // still returned.
            ex.printStackTrace();
        }

        return queryInfoObj;
    }
}
