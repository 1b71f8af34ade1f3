/*
 * Turns a set of route-search parameters into a request URL for a route-detail endpoint, then
 * turns the TotalNaviResponse it gets back into NKRouteData entries in an NKDetailSearchResult.
 * The constructor picks between two URL modes. For rerouting it builds a base URL and collects
 * query pairs through addParam, and getRequestUrl later joins them through buildURI. Otherwise it
 * appends a few flags to the prebuilt query string. fillResult walks each route's server sections
 * with landmarks looked up by id, builds NKSectionData, and splits sections at distant guide cross
 * symbols. For non-car routes it adds a goal section, then marks transit types, fares, and guide
 * texts. The parameters field drives both phases, and searchResult is the shared output.
 */
package jp.co.weltalin.android.walk.navi.navikit.route.detailsearch;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.navi.listener.RouteMatchThread;
import app.ad.size.SdkUtils;
import app.net2.TotalNaviResponse;
import app.net2.TotalNaviResponse.Coordinate;
import app.net2.TotalNaviResponse.Landmark;
import app.net2.TotalNaviResponse.Route;
import app.net2.TotalNaviResponse.Route.PriceList;
import app.net2.TotalNaviResponse.Route.PriceList.ExpressPrice;
import app.net2.TotalNaviResponse.Route.PriceList.Price;
import app.net2.TotalNaviResponse.Route.Section;
import app.net2.TotalNaviResponse.Route.Section.CrossSymbol;
import app.net2.TotalNaviResponse.Route.Section.LineService;
import app.net2.TotalNaviResponse.Route.Section.RailCongestion;
import app.net2.TotalNaviResponse.Route.Section.RidingPosition;
import app.net2.TotalNaviResponse.Route.Section.StopStation2;
import app.net2.TotalNaviResponse.Route.Section.Tollway;
import app.net2.TotalNaviResponse.Route.SectionGroup;
import app.net2.TotalNaviResponse.Route.SectionsSummary;
import app.search3.PositionLabels;
import app.search3.RouteSearchManager;

import jp.co.weltalin.android.walk.navi.navikit.core.DateFormatConfig;
import jp.co.weltalin.android.walk.navi.navikit.core.NKDoublePoint;
import jp.co.weltalin.android.walk.navi.navikit.core.NKLatLng;
import jp.co.weltalin.android.walk.navi.navikit.core.NearestPointFinder;
import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.data.NKCrossSymbol;
import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.data.NKGuideExpression;
import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.data.NKLandmarkData;
import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.data.NKLineService;
import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.data.NKPriceData;
import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.data.NKRailCongestion;
import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.data.NKRouteData;
import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.data.NKSectionData;
import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.data.NKSectionGroup;
import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.data.NKStopStationData;
import jp.co.weltalin.android.walk.navi.navikit.route.summarysearch.data.NKSummaryOfTraffic;

/**
 * Request for one detail route search. The URL, the params map and the complete flag come from
 * DateFormatConfig; the constructor sets them, and getRequestUrl and buildURI read them.
 */
public final class DetailSearchRequest extends DateFormatConfig {
    public final RouteSearchManager callback;
    /**
     * Source for both phases: URL building in the constructor, and the endpoints, engine path,
     * passed via count and via names in fillResult.
     */
    public final NKDetailSearchParameters parameters;
    /**
     * Created empty in the constructor. fillResult adds one NKRouteData to it for each route in
     * the response.
     */
    public final NKDetailSearchResult searchResult;

    /**
     * Resets the inherited request state: there is no connection, the params map is empty, there
     * are no conditional-request dates, and complete is true, so getRequestUrl appends the
     * collected params. A MalformedURLException returns from the constructor at once, and by then
     * callback and parameters are already set.
     */
    public DetailSearchRequest(RouteSearchManager callback, String server, NKDetailSearchParameters parameters, String appId) {
        this.connection = null;
        this.params = new HashMap();
        this.lastModified = null;
        this.ifModifiedSince = null;
        this.complete = true;
        this.searchResult = new NKDetailSearchResult();
        this.callback = callback;
        this.parameters = parameters;

        try {
            // Starts as the prebuilt query of the non-rerouting mode. The rerouting branch
            // replaces it with a fresh endpoint path.
            String pathOfDetailRouting = parameters.queryOfRouting;
            if (parameters.isRerouting) {
                // Rerouting path is server + fixed segment + engine path. For example, server "S"
                // and routingEnginePath "/transit" give "S/v2/totalnavi/detail/transit". The query
                // pairs go into params, not into this string.
                pathOfDetailRouting = server + "/v2/totalnavi/detail" + parameters.routingEnginePath;
                this.url = new URL(pathOfDetailRouting);

                // from, to and date are sent on every rerouting request. Their text comes from the
                // parameters' own generators.
                this.addParam("from", parameters.generateParameterOfFrom());
                this.addParam("to", parameters.generateParameterOfTo());
                this.addParam("date", parameters.generateParameterOfDate());
                // Optional string filters are sent only when non-empty, so the server sees an
                // absent key rather than an empty value. isEmpty needs these fields to be
                // non-null.
                if (!parameters.wsQuery.isEmpty()) {
                    this.addParam("ws", parameters.wsQuery);
                }

                if (!parameters.toStationCode.isEmpty()) {
                    this.addParam("tcode", parameters.toStationCode);
                }

                if (!parameters.ptnQuery.isEmpty()) {
                    this.addParam("ptn", parameters.ptnQuery);
                }

                if (!parameters.tollwayQuery.isEmpty()) {
                    this.addParam("tollway", parameters.tollwayQuery);
                }

                if (!parameters.expkindQuery.isEmpty()) {
                    this.addParam("expkind", parameters.expkindQuery);
                }

                if (!parameters.courseIndexQuery.isEmpty()) {
                    this.addParam("course_index", parameters.courseIndexQuery);
                }

                // Numeric flags are sent only when non-zero, so zero means the same as leaving
                // them out.
                if (parameters.fromonroad != 0) {
                    this.addParam("fromonroad", String.valueOf(parameters.fromonroad));
                }

                if (parameters.xsymbol != 0) {
                    this.addParam("xsymbol", String.valueOf(parameters.xsymbol));
                }

                // A negative detailType leaves out "detail", while 0 is sent as "0".
                if (parameters.detailType >= 0) {
                    this.addParam("detail", String.valueOf(parameters.detailType));
                }

                // ms and roof are always sent, even when zero.
                this.addParam("ms", String.valueOf(parameters.msType));
                this.addParam("roof", String.valueOf(parameters.roof));
                // TextUtils.isEmpty lets smcd be null as well as empty. The string filters above
                // rely on isEmpty and need non-null values.
                if (!TextUtils.isEmpty(parameters.smcd)) {
                    this.addParam("smcd", parameters.smcd);
                }

                // Guide points are joined with commas, so ["a","b"] becomes "a,b". A null list
                // leaves the key out, while an empty list sends an empty value.
                if (null != parameters.toGuidePoints) {
                    this.addParam("tguidepoint", TextUtils.join(",", parameters.toGuidePoints));
                }

                // regulation is reduced to a flag: any positive value sends "1", and zero or a
                // negative value sends "0".
                this.addParam("esmode", String.valueOf(parameters.version));
                this.addParam("regulation", parameters.regulation > 0 ? "1" : "0");
                // datetype and reroute are fixed at "1" on every rerouting request.
                this.addParam("datetype", "1");
                this.addParam("reroute", "1");
                this.addParam("appid", appId);
                // The via string is built once, and the key is sent only when it is non-empty.
                String pathOfVia = parameters.generateParameterOfVia();
                if (!TextUtils.isEmpty(pathOfVia)) {
                    this.addParam("via", pathOfVia);
                }
            } else {
                // Non-rerouting mode expects queryOfRouting to already hold a path and a "?"
                // query, because every later addition starts with "&". For example, server "S" and
                // query "/q?a=1" give "S/q?a=1&appid=ID".
                pathOfDetailRouting = server + pathOfDetailRouting;
                pathOfDetailRouting = pathOfDetailRouting + "&appid=" + appId;

                // Only detailType 3 adds detail and carnum to the URL in this mode. The other
                // values add nothing.
                if (parameters.detailType == 3) {
                    pathOfDetailRouting = pathOfDetailRouting + "&detail=" + parameters.detailType;
                    pathOfDetailRouting = pathOfDetailRouting + "&carnum=1";
                }

                // The transit engine also asks for serialize=1. equals needs routingEnginePath to
                // be non-null.
                if (parameters.routingEnginePath.equals("/transit")) {
                    pathOfDetailRouting = pathOfDetailRouting + "&serialize=1";
                }

                // The URL is built only after every suffix is appended. The params map stays empty
                // in this mode.
                this.url = new URL(pathOfDetailRouting);
            }
        } catch (MalformedURLException e) {
            return;
        }

    }

    /**
     * Rerouting requests return the base URL rebuilt with params while complete is true, and the
     * plain URL otherwise. Non-rerouting requests return the URL string exactly as the constructor
     * built it. Either way url must have been set.
     */
    @Override
    public final String getRequestUrl() {
        boolean usePOST = this.parameters.isRerouting;
        String path = usePOST ? null : this.url.toString();
        if (usePOST) {
            path = this.complete ? this.buildURI(this.url, this.params) : this.url.toString();
        }
        return path;
    }

    /**
     * Rebuilds the URL from protocol, host, path and port only, so any query already in url is
     * dropped and params supply the whole query. appendQueryParameter percent-encodes each key and
     * value. The order of the pairs follows HashMap iteration, so it is not fixed.
     */
    private String buildURI(URL url, HashMap<String, String> params) {
        Uri.Builder builder = new Uri.Builder();
        String scheme = url.getProtocol();
        String host = url.getHost();
        String path = url.getPath();
        int port = url.getPort();
        builder.scheme(scheme);
        // Port -1 (absent) and 80 are left out of the authority. Any other port is kept, so "h"
        // with 8080 gives "h:8080", and an explicit 443 is kept too.
        if (port != 80 && port != -1) {
            builder.encodedAuthority(host + ":" + port);
        } else {
            builder.authority(host);
        }

        builder.path(path);

        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }

        return builder.build().toString();
    }

    /**
     * Linear scan that returns the index of the first section whose id equals target, or -1 when
     * none does. When ids repeat, the earliest entry wins. target must be non-null.
     */
    public static int findSectionIndex(String target, ArrayList<NKSectionData> switchActions) {
        int result = -1;

        for (int i = 0; i < switchActions.size(); ++i) {
            if (target.equals((switchActions.get(i)).getSectionId())) {
                result = i;
                break;
            }
        }

        return result;
    }

    /**
     * Clears the result's information list and then adds one NKRouteData per response route, so
     * calling it again replaces the earlier routes. It expects response.routeList and landmarkList
     * to be non-null, and every landmark id a section refers to to be present in landmarkList.
     */
    public final void fillResult(@NonNull TotalNaviResponse response) {
        this.searchResult.setParameters(this.parameters);
        this.searchResult.initInformationList();
        this.searchResult.routingEnginePath = this.parameters.routingEnginePath;
        // Via indices stored on sections and routes are offset by this count, so numbering
        // continues after vias the user has already passed.
        int PassedViaIndex = this.parameters.passedViaIndex;
        // Via names are used in order, one for each via section (road direction 12) met in the
        // guide loop below.
        List<String> viaNames = this.parameters.generateNameOfVia();

        for (int i = 0; i < response.routeList.size(); ++i) {
            Route route = response.routeList.get(i);
            NKLatLng from = this.parameters.from;
            NKLatLng to = this.parameters.to;
            String routingEnginePath = this.parameters.routingEnginePath;
            NKRouteData routeData = new NKRouteData();
            // A station flag of 2 on either end is passed to the setter as true.
            routeData.setFromLatlng(from, route.fromYStationFlag == 2);
            routeData.setToLatlng(to, route.toYStationFlag == 2);
            routeData.setArrivalDatetime(route.arrivalDatetime);
            routeData.setDepartureDatetime(route.departureDatetime);
            routeData.setTotalTimeMinute(route.time);
            routeData.setTotalDistanceMeter(route.distance);
            routeData.setDescription(route.description);
            routeData.setTotalPriceYen(route.totalPrice);
            routeData.setTransferCount(route.transferCount);
            routeData.setSerializeData(route.serializeData);
            routeData.setOrgParams(route.orgParams);
            routeData.setNaviParams(route.naviParams);
            routeData.setTrafficBit(route.trafficFlag);
            // Parsed once per route. Each section's remaining minutes are measured back from this
            // arrival time.
            Date routeArrDate = DateUtil.parseCompactDate(route.arrivalDatetime);
            // The remaining-distance accumulators start at the route total, and
            // passedDistanceMeter grows as sections are visited. The nextSectionGroup counters
            // track progress inside the section group currently being walked through.
            double routeRemainedDistanceMeter = route.distance;
            double routeRemainedTime = 0.0D;
            double passedDistanceMeter = 0.0D;
            double nextSectionGroupFrontRemainedDistance = 0.0D;
            double nextSectionGroupFrontRemainedTime = 0.0D;
            double nextSectionGroupRemainedDistance = 0.0D;
            double nextSectionGroupRemainedTime = 0.0D;
            // The group the current sections belong to. It is null between groups and is reset
            // after a group's last section.
            SectionGroup nextSectionGroup = null;
            // Values from the previous section. A traffic of -1 means there is no previous
            // section, which turns off the transition flags for the first one.
            String preSectionName = "";
            int preSectionTraffic = -1;
            List<SectionGroup> sectionGroups = route.sectionGroupList;
            ArrayList<ArrayList<NKLatLng>> listSectionLatlng = new ArrayList();
            ArrayList<NKSectionData> nSectionList = routeData.getSectionDatas();
            List<Section> sectionList = route.sectionList;
            int sectionListCount = sectionList.size();
            // A route with no sections skips all section work and is still added to the result
            // empty.
            if (sectionListCount != 0) {
                List<Section> sortieSectionList = route.sectionList;
                // destId is the to-landmark of the last server section. A group ending there is
                // labelled as the destination.
                int destSortieIndex = sectionListCount - 1;
                String destId = sortieSectionList.get(destSortieIndex).landmark.toId;
                int sectionCount = sectionList.size();
                HashMap<String, Landmark> landmarkMap = new HashMap();
                Iterator pointIndexes;

                Landmark landmark;
                // Index of landmarks by id. If an id repeats, the later landmark replaces the
                // earlier one.
                for (pointIndexes = response.landmarkList.iterator(); pointIndexes.hasNext(); landmarkMap.put(landmark.id, landmark)) {
                    landmark = (Landmark) pointIndexes.next();
                }

                for (int sectionIndex = 0; sectionIndex < sectionCount; ++sectionIndex) {
                    Section section = sectionList.get(sectionIndex);
                    String sectionId = section.id;
                    // A section id that contains an underscore is treated as a member of a section
                    // group.
                    boolean isGrouped = sectionId.indexOf("_") != -1;
                    boolean isGroupTop = false;
                    boolean isGroupWile = false;
                    if (isGrouped) {
                        Iterator<SectionGroup> groupIterator;
                        SectionGroup sectionGroup;
                        // Groups are searched only when none is open. The match is the group whose
                        // fromSection is this id, and its total distance and time become the
                        // counters that count down to it.
                        if (null == nextSectionGroup) {
                            for (groupIterator = sectionGroups.iterator(); groupIterator.hasNext(); ) {
                                sectionGroup = groupIterator.next();
                                if (sectionId.equals(sectionGroup.fromSection)) {
                                    nextSectionGroup = sectionGroup;
                                    nextSectionGroupRemainedDistance = sectionGroup.distance;
                                    nextSectionGroupRemainedTime = sectionGroup.time;
                                    break;
                                }
                            }
                        }

                        // Marks this section as the first or last of the open group by comparing
                        // its id with the group's fromSection and toSection.
                        isGroupTop = sectionId.equals(nextSectionGroup.fromSection);
                        isGroupWile = sectionId.equals(nextSectionGroup.toSection);
                    }

                    ArrayList<NKLatLng> latlngList = new ArrayList();

                    Coordinate c;
                    // Copies the server coordinates into a list that the distant-symbol split
                    // below may later shorten and cut.
                    for (Iterator coordinateIterator = section.coordinateList.iterator(); coordinateIterator.hasNext(); latlngList.add(new NKLatLng(c.lat, c.lon))) {
                        c = (Coordinate) coordinateIterator.next();
                    }

                    // The same list object goes into the route geometry. When a split shortens it
                    // in place, the geometry here shows only the front part.
                    listSectionLatlng.add(latlngList);


                    // The first section sets the route start from its from-landmark, and the last
                    // sets the end from its to-landmark. A single-section route does both.
                    boolean isSortie = sectionIndex == 0;
                    boolean isDest = sectionIndex == destSortieIndex;
                    if (isSortie) {
                        Coordinate coordinate = landmarkMap.get(section.landmark.fromId).coordinate;
                        routeData.setStart(new NKLatLng(coordinate.lat, coordinate.lon));
                    }

                    if (isDest) {
                        Coordinate coordinate = landmarkMap.get(section.landmark.toId).coordinate;
                        routeData.setEnd(new NKLatLng(coordinate.lat, coordinate.lon));
                    }

                    // Tracking is closed at the group's last section before the remaining-to-group
                    // fields are written. So that section skips the open-group branch further down
                    // and takes the last-section-of-group branch.
                    if (isGrouped && isGroupWile) {
                        nextSectionGroup = null;
                        nextSectionGroupRemainedDistance = 0.0D;
                        nextSectionGroupFrontRemainedDistance = 0.0D;
                        nextSectionGroupRemainedTime = 0.0D;
                        nextSectionGroupFrontRemainedTime = 0.0D;
                    }


                    Tollway tw = section.tollway;
                    NKSectionData nSection = new NKSectionData();
                    // Keeps the index into the server section list, so the guide loop can find the
                    // matching server Section even after splits and the added goal section.
                    nSection.sectionListIndex = sectionIndex;
                    NKLandmarkData from_landmark = NKLandmarkData.createInstance(landmarkMap.get(section.landmark.fromId), null);
                    NKLandmarkData to_landmark = NKLandmarkData.createInstance(landmarkMap.get(section.landmark.toId), null);
                    nSection.setFromLandmark(from_landmark);
                    nSection.setToLandmark(to_landmark);
                    nSection.setName(section.name);
                    nSection.setGuideAttribute(section.guideNodeAttr);
                    nSection.setRoadDirection(section.roadDirection);
                    nSection.setRoadDirectionOption(section.roadDirectionOpt);
                    nSection.setRoadType(section.roadType);
                    nSection.setTollwayName(tw.name);
                    nSection.setTollwayType(tw.type);
                    nSection.setTollwayFigureType(tw.figure);
                    nSection.setFloorLevel(section.floorLevel);
                    nSection.setFloorLevelNext(section.floorLevelNext);
                    nSection.setUpdownType(section.upDownType);
                    nSection.setTransportationType(section.transportationType);
                    nSection.setHasRoof(section.hasRoof);
                    nSection.setTrafficBit(section.trafficFlag);
                    nSection.setTraffic(section.traffic);
                    nSection.setPreTraffic(preSectionTraffic);
                    nSection.setHasPrice(section.priceFlg == 1);
                    nSection.setDepartureDatetime(section.departureDatetime);
                    nSection.departureDate = DateUtil.parseCompactDate(section.departureDatetime);
                    nSection.setDepartureTrack(section.departureTrack);
                    nSection.setArrivalDatetime(section.arrivalDatetime);
                    nSection.arrivalDate = DateUtil.parseCompactDate(section.arrivalDatetime);
                    nSection.setArrivalTrack(section.arrivalTrack);
                    nSection.setTrainNumber(section.trainNo);
                    // Required time is the section time plus its estimated extra time.
                    nSection.setRequiredTime(section.time + section.timeEstimation);
                    nSection.setFirstSectionOfGroup(isGrouped && isGroupTop);
                    nSection.setLastSectionOfGroup(isGrouped && isGroupWile);
                    nSection.setSectionId(sectionId);
                    nSection.timeEstimation = section.timeEstimation;
                    nSection.setRailName(section.railName);
                    nSection.setDestination(section.destination);
                    nSection.setTransitEdgeId(section.transitEdgeId);
                    List<Section.Track> tracks = section.trackList;
                    if (null != tracks) {
                        Iterator trackIterator = tracks.iterator();

                        while (trackIterator.hasNext()) {
                            Section.Track t = (Section.Track) trackIterator.next();
                            // Only a track with index "0" sets the start track position. If
                            // several tracks have that index, the last one wins.
                            if ("0".equals(t.index)) {
                                nSection.setFromTrackLatLng(new NKLatLng(t.coordinate.lat, t.coordinate.lon));
                            }
                        }
                    }

                    LineService ls = section.lineService;
                    if (null != ls) {
                        nSection.setLineService(new NKLineService(ls));
                    }

                    List<RailCongestion> rcs = section.railCongestionList;
                    NKRailCongestion nrc;
                    // The congestion list is set only when the server gives a non-empty list.
                    // Otherwise the section keeps its default.
                    if (null != rcs && !rcs.isEmpty()) {
                        ArrayList<NKRailCongestion> rcList = new ArrayList();

                        for (Iterator congestionIterator = section.railCongestionList.iterator(); congestionIterator.hasNext(); rcList.add(nrc)) {
                            RailCongestion rc = (RailCongestion) congestionIterator.next();
                            nrc = new NKRailCongestion(rc);
                        }

                        nSection.setRailCongestionList(rcList);
                    }

                    // The train number gets a suffix by mode: trains use "号" and ferries or
                    // airplanes use "便", so 1234 on a train becomes "1234号". A number of zero or
                    // less leaves the text unset.
                    if (nSection.isTrafficBitTrain() && nSection.getTrainNumber() > 0) {
                        nSection.setTrainNumberStr(String.format("%d号", nSection.getTrainNumber()));
                    } else if ((nSection.isTrafficBitFerry() || nSection.isTrafficBitAirplane()) && nSection.getTrainNumber() > 0) {
                        nSection.setTrainNumberStr(String.format("%d便", nSection.getTrainNumber()));
                    }


                    // Every section gets a cross-symbol list, empty when the server sends none.
                    ArrayList<NKCrossSymbol> crossList = new ArrayList();
                    List<CrossSymbol> sectionCrossList = section.crossSymbolList;
                    if (null != sectionCrossList && !sectionCrossList.isEmpty()) {

                        for (int j = 0; j < section.crossSymbolList.size(); ++j) {
                            CrossSymbol server = section.crossSymbolList.get(j);
                            NKCrossSymbol client = NKCrossSymbol.createInstance(server);
                            crossList.add(client);
                        }
                    }

                    nSection.crossSymbolList = crossList;
                    nSection.arrivalDirection = section.arrivalDirection;
                    nSection.distance = section.distance;
                    // Riding-position outflow texts are collected only when there is exactly one
                    // riding-position entry. Each car's "/"-separated text is split into a set, so
                    // duplicates merge.
                    HashSet railStrings = new HashSet();
                    List rps = section.ridingPositionList;
                    if (null != rps) {
                        if (section.ridingPositionList.size() == 1) {
                            Iterator trainCarIterator = section.ridingPositionList.get(0).trainCarList.iterator();

                            while (trainCarIterator.hasNext()) {
                                RidingPosition.TrainCar tc = (RidingPosition.TrainCar) trainCarIterator.next();
                                railStrings.addAll(Arrays.asList(tc.allOutflowsText.split("/")));
                            }
                        }

                        // Builds the output in the order of the first three PositionLabels
                        // entries, keeping those present in the set and joining them with "/". For
                        // example, a set holding labels[2] and labels[0] gives
                        // "labels[0]/labels[2]". A non-empty set with none of the three gives an
                        // empty string, and an empty set gives "NONE".
                        if (railStrings.size() > 0) {
                            StringBuilder builder = new StringBuilder();
                            String[] labels = PositionLabels.labels;

                            for (int labelIndex = 0; labelIndex < 3; ++labelIndex) {
                                String label = labels[labelIndex];
                                if (railStrings.contains(label)) {
                                    if (builder.length() > 0) {
                                        builder.append("/");
                                    }

                                    builder.append(label);
                                }
                            }

                            String ridingPositionText = builder.toString();
                            nSection.ridingPositionText = ridingPositionText;
                        } else {
                            nSection.ridingPositionText = "NONE";
                        }
                    }

                    // The remaining time is the minutes from the previous server section's arrival
                    // to the route's arrival. For example, 10:12 to 10:30 gives 18.0. The first
                    // section measures from its own arrival, and an unparsable date gives 0.
                    Section preSection = isSortie ? sectionList.get(0) : sectionList.get(sectionIndex - 1);
                    Date preSectionArrivalDate = DateUtil.parseCompactDate(preSection.arrivalDatetime);
                    routeRemainedTime = routeArrDate != null && preSectionArrivalDate != null ? (double) (routeArrDate.getTime() - preSectionArrivalDate.getTime()) / 60000.0D : 0.0D;
                    nSection.setRemainedTimeMinute(routeRemainedTime);
                    // Remaining distance is taken before this section's distance is added to the
                    // passed total. For example, a 1000 m route with 300 m already passed gives
                    // this section 700.
                    nSection.setRemainedDistanceMeter(routeRemainedDistanceMeter - passedDistanceMeter);
                    passedDistanceMeter += (double) section.distance;
                    String nextSectionGroupName;
                    Landmark groupLandmark;
                    // Inside a group, the name is the group's end landmark, or "目的地" when that
                    // landmark is the route's last. The remaining distance is the group total
                    // minus the earlier sections of the group. For example, a 500 m group whose
                    // first section is 200 m gives the second section 300. Time works the same
                    // way.
                    if (nextSectionGroup != null) {
                        groupLandmark = landmarkMap.get(nextSectionGroup.landmark.toId);
                        if (groupLandmark.id.equals(destId)) {
                            nextSectionGroupName = "目的地";
                        } else {
                            nextSectionGroupName = groupLandmark.name;
                        }

                        nSection.setNextSectionGroupName(nextSectionGroupName);
                        nSection.setRemainedDistanceMeterTonextSectionGroupName(nextSectionGroupRemainedDistance - nextSectionGroupFrontRemainedDistance);
                        nextSectionGroupFrontRemainedDistance += (double) section.distance;
                        nSection.setRemainedTimeMinuteTonextSectionGroupName(nextSectionGroupRemainedTime - nextSectionGroupFrontRemainedTime);
                        nextSectionGroupFrontRemainedTime += section.time;
                    } else if (nSection.isLastSectionOfGroup()) {
                        groupLandmark = landmarkMap.get(section.landmark.toId);
                        if ((groupLandmark.type & 1) != 1 && (groupLandmark.type & 2) != 2 && (groupLandmark.type & 4) != 4 && (groupLandmark.type & 8) != 8 && (groupLandmark.type & 32) != 32 && (groupLandmark.type & 64) != 64 && (groupLandmark.type & 256) != 256) {
                            nextSectionGroupName = "目的地";
                        } else {
                            nextSectionGroupName = groupLandmark.name;
                        }

                        nSection.setNextSectionGroupName(nextSectionGroupName);
                    }

                    List<StopStation2> ststas = section.stopStationList;
                    if (null != ststas && !ststas.isEmpty()) {
                        // The first stop's name becomes the start name, and ld's name becomes the
                        // goal name. Every stop, including the first and last, is also added to
                        // the intermediate names and the stop data list.
                        StopStation2 fs = section.stopStationList.get(0);
                        StopStation2 ld = (StopStation2) androidx.appcompat.view.menu.a_2.c(1, section.stopStationList);
                        nSection.setStartStopStationName(fs.name);
                        nSection.setGoalStopStationName(ld.name);
                        Iterator stopStationIterator = section.stopStationList.iterator();

                        while (stopStationIterator.hasNext()) {
                            StopStation2 ss = (StopStation2) stopStationIterator.next();
                            nSection.addIntermediateStopStationName(ss.name);
                            NKStopStationData da = new NKStopStationData(ss);
                            nSection.stopStaitionList.add(da);
                        }
                    }

                    // Transition flags are set only when traffic changes and there is a previous
                    // section. Leaving code 16 marks walking-to-station. Entering 16 marks
                    // station-to-walking and reuses the previous section's name. Any other change
                    // marks station-to-station.
                    if (nSection.getPreTraffic() != nSection.getTraffic() && nSection.getPreTraffic() != -1) {
                        if (nSection.getPreTraffic() == 16) {
                            nSection.setWalkingToStationPoint(true);
                        } else if (nSection.getTraffic() == 16) {
                            nSection.setStationToWalkingPoint(true);
                            nSection.setName(preSectionName);
                        } else if (nSection.getPreTraffic() != 16 && nSection.getTraffic() != 16) {
                            nSection.setStationToStationPoint(true);
                        }
                    }

                    // The section is added before any split, so its split parts follow it in
                    // order. The previous-section values are taken from it, including a name
                    // replaced just above.
                    nSectionList.add(nSection);
                    preSectionTraffic = nSection.getTraffic();
                    preSectionName = nSection.getName();
                    // Section params are filled from the server section before the distant guide
                    // symbols are read.
                    nSection.makeParamsFromSection(section);
                    ArrayList<NKCrossSymbol> distantSymbol = nSection.getDistantGuideCrossSymbol();

                    // Split the section at each distant guide cross symbol
                    while (distantSymbol.size() > 0 && latlngList.size() > 2) {
                        // Each pass cuts the current section at the first distant symbol's link
                        // position. The front keeps the geometry up to the new point, and a clone
                        // takes the rest. The loop goes on with the clone until it has no distant
                        // symbols or its geometry has two points or fewer.
                        NKCrossSymbol currentDistantSymbol = distantSymbol.get(0);
                        NKSectionData splitSection = nSection.clone();
                        splitSection.makeParamsFromNKSection(nSection);
                        NKLatLng sdp = new NKLatLng(currentDistantSymbol.getLinkpos().latitude, currentDistantSymbol.getLinkpos().longitude);
                        // A landmark is built from the section's from-landmark, moved to the split
                        // point, and used as both the front's end and the back's start.
                        NKLandmarkData nkLmd = NKLandmarkData.createInstanceForSplitRoute(landmarkMap.get(section.landmark.fromId), null);
                        nkLmd.setLatLng(sdp);
                        splitSection.setFromLandmark(nkLmd);
                        nSection.setToLandmark(nkLmd);
                        NKDoublePoint nkdp = SdkUtils.toPoint(sdp);
                        List<NKDoublePoint> mapPointList = splitSection.getMapPointList();
                        int[] matchIndex = new int[2];
                        // Finds the nearest segment by projecting the split point onto each pair
                        // of neighbouring map points. The starting distance is larger than any
                        // real one, and <= lets a later segment win a tie.
                        double minDis = 9.99999999E8D;

                        for (int usePoint = 1; usePoint < mapPointList.size(); ++usePoint) {
                            NKDoublePoint p1 = mapPointList.get(usePoint - 1);
                            NKDoublePoint p2 = mapPointList.get(usePoint);
                            NKDoublePoint foot = NearestPointFinder.projectPoint(nkdp.x, nkdp.y, p1.x, p1.y, p2.x, p2.y);
                            double foorDis = nkdp.distance(foot);
                            if (foorDis <= minDis) {
                                matchIndex[0] = usePoint - 1;
                                matchIndex[1] = usePoint;
                                minDis = foorDis;
                            }
                        }

                        // Example with [p0..p5] and matchIndex {2,3}: sdp is inserted at 3, the
                        // back becomes [sdp,p3,p4,p5], and the front is cut to [p0,p1,p2,sdp].
                        // Both parts share the split point.
                        int implantIndex = matchIndex[0] + 1;
                        ArrayList<NKLatLng> oldList = latlngList;
                        oldList.add(implantIndex, sdp);
                        latlngList = new ArrayList();

                        for (int j = matchIndex[1]; j < oldList.size(); ++j) {
                            latlngList.add(oldList.get(j));
                        }

                        // j is not advanced because each removal shifts the tail left. Removal
                        // stops when the list size reaches matchIndex[1]+1.
                        for (int j = matchIndex[1] + 1; j < oldList.size(); ) {
                            oldList.remove(j);
                        }

                        // Only the back list is newly added to the route geometry. The front list
                        // is already there and has been shortened in place.
                        listSectionLatlng.add(latlngList);
                        nSection.setCoordinateList(oldList);
                        splitSection.setCoordinateList(latlngList);
                        // Both parts are remeasured by path length. The back's educedDistance is
                        // the original distance minus its own new length.
                        float oldDis = nSection.distance;
                        nSection.distance = (float) RouteMatchThread.pathLength(0, oldList);
                        splitSection.educedDistance = oldDis - (splitSection.distance = (float) RouteMatchThread.pathLength(0, latlngList));
                        // Time is split in proportion to distance. For example, 1000 m and 10 min
                        // with a 400 m front give the front 4 min and the back 6.
                        double oldTime = nSection.getRequiredTime();
                        nSection.setRequiredTime(nSection.distance / oldDis * oldTime);
                        splitSection.setRequiredTime(oldTime - nSection.getRequiredTime());
                        // The front keeps its remaining time, and the back's is the front's
                        // remaining time minus the front's required time.
                        oldTime = nSection.getRemainedTimeMinute();
                        nSection.setRemainedTimeMinute(oldTime);
                        splitSection.setRemainedTimeMinute(oldTime - nSection.getRequiredTime());
                        // Symbol distances are rebased to the back part. For example, sdist 300
                        // and 700 become 0 and 400.
                        float originDis = currentDistantSymbol.getSdist();
                        currentDistantSymbol.setSdist(0.0F);

                        for (int j = 1; j < distantSymbol.size(); ++j) {
                            NKCrossSymbol tempSymbol = distantSymbol.get(j);
                            tempSymbol.setSdist(tempSymbol.getSdist() - originDis);
                        }

                        splitSection.resetGuideForCrossSymbol(distantSymbol);
                        // The back part is appended after the front and becomes the section the
                        // next pass cuts.
                        nSectionList.add(splitSection);
                        distantSymbol = splitSection.getDistantGuideCrossSymbol();
                        nSection = splitSection;
                    }
                }

                routeData.setRouteLatLngs(listSectionLatlng);

                // A section is marked as a gate point when its coordinate status is 2, its start
                // has no entrance name and a zero represent_areapoint_id, and its end has an
                // entrance name or a non-zero id.
                for (int capacitySection = 0; capacitySection < nSectionList.size(); ++capacitySection) {
                    NKSectionData current = nSectionList.get(capacitySection);
                    if (current.getCoordinate_status() == 2) {
                        NKLandmarkData mLandmarkDataStart = current.getFromLandmark();
                        if ((mLandmarkDataStart == null || mLandmarkDataStart.getEntranceName() == null || mLandmarkDataStart.getEntranceName().equals("")) && current.getFromLandmark().represent_areapoint_id == 0L) {
                            NKLandmarkData mLandmarkDataEnd = current.getToLandmark();
                            if (mLandmarkDataEnd != null && mLandmarkDataEnd.getEntranceName() != null && !mLandmarkDataEnd.getEntranceName().equals("") || current.getToLandmark().represent_areapoint_id != 0L) {
                                current.isGatePoint = true;
                            }
                        }
                    }
                }

                // Each traffic summary is built with the full landmark list of the response.
                if (route.sectionsSummaryList != null) {
                    for (int j = 0; j < route.sectionsSummaryList.size(); ++j) {
                        SectionsSummary summaryOfTraffic = route.sectionsSummaryList.get(j);
                        routeData.addSummaryOfTraffic(new NKSummaryOfTraffic(summaryOfTraffic, response.landmarkList));
                    }
                }

                if (!routeData.isCarRoute()) {
                    NKSectionData lastSectionData = (NKSectionData) androidx.compose.animation.c_2.a(nSectionList, 1);
                    // For non-car routes a goal section is added, unless the last section is
                    // walking-only with at most one coordinate.
                    boolean addGoalSection = !lastSectionData.isOnlyWalkingSection() || lastSectionData.getCoordinateList().size() > 1;
                    if (addGoalSection) {
                        NKLatLng addGoalLatlng = null;
                        // The goal point is the route end if set, otherwise the last section's
                        // to-landmark position, otherwise its last coordinate. If none of these
                        // exists, no goal section is added.
                        if (routeData.getEnd() != null) {
                            addGoalLatlng = routeData.getEnd();
                        } else if (lastSectionData.getToLandmark().getLatLng() != null) {
                            addGoalLatlng = lastSectionData.getToLandmark().getLatLng();
                        } else if (lastSectionData.getCoordinateList().size() > 0) {
                            addGoalLatlng = lastSectionData.getCoordinateList().get(lastSectionData.getCoordinateList().size() - 1);
                        }

                        if (addGoalLatlng != null) {
                            NKSectionData lastClone = lastSectionData.clone();
                            // The goal section starts at the last section's to-landmark and
                            // departs at its arrival. It has no stops, zero remaining values,
                            // direction -1, traffic bit 0, the fixed id NAVIKIT_GOAL_GUIDE, and a
                            // single-point geometry.
                            NKSectionData newLast = lastClone.clone();
                            newLast.setStationToWalkingPoint(true);
                            newLast.setNextSectionGroupName("");
                            newLast.setDepartureDatetime(lastClone.getArrivalDatetime());
                            newLast.departureDate = lastClone.arrivalDate;
                            newLast.setRemainedDistanceMeterTonextSectionGroupName(0.0D);
                            newLast.setRemainedTimeMinuteTonextSectionGroupName(0.0D);
                            newLast.setRoadDirection(-1);
                            newLast.setTrafficBit(0);
                            newLast.clearIntermediateStopStationNames();
                            newLast.setFromLandmark(lastClone.getToLandmark());
                            newLast.setSectionId("NAVIKIT_GOAL_GUIDE");
                            newLast.isAddGoal = true;
                            ArrayList<NKLatLng> newGoalCoordinateList = new ArrayList();
                            newGoalCoordinateList.add(addGoalLatlng);
                            newLast.setCoordinateList(newGoalCoordinateList);
                            nSectionList.add(newLast);
                            listSectionLatlng.add((ArrayList<NKLatLng>) newLast.getCoordinateList());
                        }
                    }
                }

                // Transit types: the first section is 0 and the last is 5. A single section gets 0
                // and is then overwritten with 5.
                if (nSectionList.size() > 0) {
                    NKSectionData sectionDataFirst = nSectionList.get(0);
                    sectionDataFirst.setTransitType(0);
                }

                // Middle sections are typed by traffic bit 512 on the previous and current
                // section: neither gives 4, only the previous gives 3, only the current gives 1,
                // and both give 2.
                for (int j = 1; j < nSectionList.size() - 1; ++j) {
                    NKSectionData sectionDataPrev = nSectionList.get(j - 1);
                    NKSectionData nkSectionData = nSectionList.get(j);
                    if ((sectionDataPrev.getTrafficBit() & 512) == 0 && (nkSectionData.getTrafficBit() & 512) == 0) {
                        nkSectionData.setTransitType(4);
                    } else if ((sectionDataPrev.getTrafficBit() & 512) != 0 && (nkSectionData.getTrafficBit() & 512) == 0) {
                        nkSectionData.setTransitType(3);
                    } else if ((sectionDataPrev.getTrafficBit() & 512) == 0 && (nkSectionData.getTrafficBit() & 512) != 0) {
                        nkSectionData.setTransitType(1);
                    } else if ((sectionDataPrev.getTrafficBit() & 512) != 0 && (nkSectionData.getTrafficBit() & 512) != 0) {
                        nkSectionData.setTransitType(2);
                    }
                }

                if (nSectionList.size() > 0) {
                    NKSectionData nkSectionData = (NKSectionData) androidx.compose.animation.c_2.a(nSectionList, 1);
                    nkSectionData.setTransitType(5);
                }

                // Fares map each Price's section ids to list indices. A single section gets
                // pattern 1. A span gets 2 at its start, 3 in between, and 4 at its end, so
                // sections 2..5 become 2,3,3,4. An id that is not found ends the pass for the
                // remaining entries.
                PriceList priceList = route.priceList;
                int fromSectionIndex;
                int toSectionIndex;
                if (null != priceList && null != priceList.price) {
                    Iterator routingText = priceList.price.iterator();

                    while (routingText.hasNext()) {
                        Price priceFrom = (Price) routingText.next();
                        String priceTo = priceFrom.fromSection;
                        String extension = priceFrom.toSection;
                        // fromSectionIndex carries the fare value here, while lineNumber holds the
                        // start index and toSectionIndex the end index.
                        fromSectionIndex = priceFrom.value;
                        int lineNumber = findSectionIndex(priceTo, nSectionList);
                        if (lineNumber == -1) {
                            break;
                        }

                        toSectionIndex = findSectionIndex(extension, nSectionList);
                        if (toSectionIndex == -1) {
                            break;
                        }

                        int j;
                        if (toSectionIndex != lineNumber) {
                            nSectionList.get(lineNumber).priceValue = fromSectionIndex;
                            nSectionList.get(lineNumber).priceSectionPattern = 2;
                            nSectionList.get(toSectionIndex).priceValue = fromSectionIndex;
                            nSectionList.get(toSectionIndex).priceSectionPattern = 4;

                            for (j = lineNumber + 1; j <= toSectionIndex - 1; ++j) {
                                nSectionList.get(j).priceValue = fromSectionIndex;
                                nSectionList.get(j).priceSectionPattern = 3;
                            }
                        } else {
                            nSectionList.get(lineNumber).priceValue = fromSectionIndex;
                            nSectionList.get(lineNumber).priceSectionPattern = 1;
                        }
                    }
                }


                priceList = route.priceList;
                if (null != priceList && route.priceList.expressPrice != null) {
                    Iterator expressPriceIterator = priceList.expressPrice.iterator();

                    while (expressPriceIterator.hasNext()) {
                        ExpressPrice epFrom = (ExpressPrice) expressPriceIterator.next();
                        String epTo = epFrom.fromSection;
                        String expressPriceToSection = epFrom.toSection;
                        fromSectionIndex = findSectionIndex(epTo, nSectionList);
                        if (fromSectionIndex == -1) {
                            break;
                        }

                        toSectionIndex = findSectionIndex(expressPriceToSection, nSectionList);
                        if (toSectionIndex == -1) {
                            break;
                        }

                        // A single price item is used directly. Otherwise the first item whose
                        // selected is "On" is used, and if there is none the entry is skipped.
                        ExpressPrice.PriceItem priceItem = null;
                        if (epFrom.priceItemList.size() == 1) {
                            priceItem = epFrom.priceItemList.get(0);
                        } else {
                            Iterator pi = epFrom.priceItemList.iterator();

                            while (pi.hasNext()) {
                                ExpressPrice.PriceItem pi2 = (ExpressPrice.PriceItem) pi.next();
                                if ("On".equals(pi2.selected)) {
                                    priceItem = pi2;
                                    break;
                                }
                            }
                        }

                        if (priceItem != null) {
                            NKPriceData priceData = new NKPriceData(priceItem);
                            int y;
                            // Express fares mark sections with the same pattern scheme as ordinary
                            // fares, sharing one NKPriceData object across the span.
                            if (toSectionIndex != fromSectionIndex) {
                                nSectionList.get(fromSectionIndex).expPrice = priceData;
                                nSectionList.get(fromSectionIndex).expPriceSectionPattern = 2;
                                nSectionList.get(toSectionIndex).expPrice = priceData;
                                nSectionList.get(toSectionIndex).expPriceSectionPattern = 4;

                                for (y = fromSectionIndex + 1; y <= toSectionIndex - 1; ++y) {
                                    nSectionList.get(y).expPrice = priceData;
                                    nSectionList.get(y).expPriceSectionPattern = 3;
                                }
                            } else {
                                nSectionList.get(fromSectionIndex).expPrice = priceData;
                                nSectionList.get(fromSectionIndex).expPriceSectionPattern = 1;
                            }
                        }
                    }
                }

                // The route-level builders run after sections, goal section, transit types and
                // fares are set, and before sectionGroupList and the section list are read below.
                routeData.makeGuideGroups();
                routeData.makeTotalLatLngs();
                routeData.makeGuideDirections();
                routeData.makeDataValidated();
                List<NKSectionData> switchActions = routeData.getSectionDatas();
                List<NKSectionGroup> sectionGroupList = routeData.sectionGroupList;
                List<Section> serverSections = route.sectionList;
                int nSectionActionsCount = switchActions.size();
                int arrivedFacilityCount = 0;
                // Builds a fresh guide expression for every section. Type 1 is the second-to-last
                // entry, type 2 is a section whose next section has road direction 12, and any
                // other is 0. Type 1 uses "目的地". Type 2 uses "経由地", or the via name at
                // arrivedFacilityCount when it is non-empty.
                for (int guideGroupIdx = 0; guideGroupIdx < nSectionActionsCount; ++guideGroupIdx) {
                    NKSectionData nkSectionData = switchActions.get(guideGroupIdx);
                    Section section = serverSections.get(nkSectionData.sectionListIndex);
                    NKSectionData nkSectionDataBefore = null;
                    if (guideGroupIdx > 0) {
                        nkSectionDataBefore = switchActions.get(guideGroupIdx - 1);
                    }

                    NKSectionData nkSectionDataAfter = null;
                    if (guideGroupIdx < nSectionActionsCount - 1) {
                        nkSectionDataAfter = switchActions.get(guideGroupIdx + 1);
                    }
                    Landmark fromLandmark = landmarkMap.get(section.landmark.fromId);
                    nkSectionData.guideExpression = new NKGuideExpression();
                    int arrivedFacilityType = 0;

                    if(guideGroupIdx == switchActions.size() - 2){
                        arrivedFacilityType = 1;
                    } else if (null != nkSectionDataAfter && nkSectionDataAfter.getRoadDirection() == 12) {
                        arrivedFacilityType = 2;
                    }

                    String arrivedFacilityText = "";
                    if(arrivedFacilityType==1){
                        arrivedFacilityText = "目的地";
                    } else if(arrivedFacilityType==2){
                        arrivedFacilityText = "経由地";

                        if(null!=viaNames && arrivedFacilityCount >= 0 && arrivedFacilityCount< viaNames.size()){
                            String arrivedFacilityName = viaNames.get(arrivedFacilityCount);
                            if(!TextUtils.isEmpty(arrivedFacilityName)) {
                                arrivedFacilityText = arrivedFacilityName;
                            }
                        }
                    }
                    nkSectionData.guideExpression.buildNormalType(arrivedFacilityType, arrivedFacilityText, route, section, fromLandmark, nkSectionData, nkSectionDataBefore);

                    // 経由地の場合
                    if (nkSectionData.getRoadDirection() == 12) {
                        // A via section's texts are replaced by its name when one exists. The
                        // count is then raised. For example, with vias ["A","B"] the first via
                        // gets "A" and the second "B".
                        String mappedName = nkSectionData.guideExpression.routeDetailText;
                        if (null != viaNames && arrivedFacilityCount >= 0 && arrivedFacilityCount < viaNames.size()) {
                            String viaName = viaNames.get(arrivedFacilityCount);
                            if (!TextUtils.isEmpty(viaName)) {
                                mappedName = viaName;
                            }
                        }

                        nkSectionData.guideExpression.routeDetailText = mappedName;
                        nkSectionData.guideExpression.guideCrossSymbolName = mappedName;
                        ++arrivedFacilityCount;
                        // The via position is the section's first coordinate, or its from-landmark
                        // when it has no coordinates. Its index adds the passed count, so with one
                        // passed via the first here is 2.
                        if (!nkSectionData.getCoordinateList().isEmpty()) {
                            routeData.addViaLatLngList(nkSectionData.getCoordinateList().get(0));
                        } else {
                            routeData.addViaLatLngList(nkSectionData.getFromLandmark().getLatLng());
                        }

                        routeData.addIndexViaList(arrivedFacilityCount+PassedViaIndex);
                    }
                    
                    // Every section stores the vias reached so far plus the passed count. The next
                    // section receives this section's facility type, and a section right after a
                    // via gets transportation type 0.
                    nkSectionData.setViaPointIndex(arrivedFacilityCount + PassedViaIndex);
                    if (nkSectionDataAfter != null) {
                        nkSectionDataAfter.setNearSectionType(arrivedFacilityType);
                    }

                    if (nkSectionDataBefore != null && nkSectionDataBefore.getRoadDirection() == 12) {
                        nkSectionData.setTransportationType(0);
                    }
                }
                // For transit, each section group's first section gets a new ride expression. The
                // route's first section gets ride start unless it is walking. The last gets ride
                // end only if it is the added goal. Walk to ride gives ride start, ride to walk
                // gives ride end, and ride to ride gives transfer, while walk to walk keeps its
                // text.
                if (routingEnginePath.equals("/transit")) {
                    for (int sd = 0; sd < sectionGroupList.size(); ++sd) {
                        int sectionIndex = sectionGroupList.get(sd).startIndex;
                        NKSectionData currentSection = switchActions.get(sectionIndex);
                        NKSectionData previousSection = null;
                        if (sectionIndex > 0) {
                            previousSection = switchActions.get(sectionIndex - 1);
                        }

                        if (sectionIndex == 0) {
                            if (!currentSection.isTrafficBitWalk()) {
                                currentSection.guideExpression = new NKGuideExpression();
                                currentSection.guideExpression.buildRideStart(currentSection);
                            }
                        } else if (sectionIndex == switchActions.size() - 1) {
                            if (currentSection.isAddGoal) {
                                currentSection.guideExpression = new NKGuideExpression();
                                currentSection.guideExpression.buildRideEnd(previousSection);
                            }
                        } else if (previousSection.isTrafficBitWalk() && !currentSection.isTrafficBitWalk()) {
                            currentSection.guideExpression = new NKGuideExpression();
                            currentSection.guideExpression.buildRideStart(currentSection);
                        } else if (!previousSection.isTrafficBitWalk() && currentSection.isTrafficBitWalk()) {
                            int size = switchActions.size();
                            currentSection.guideExpression = new NKGuideExpression();
                            currentSection.guideExpression.buildRideEnd(previousSection);
                        } else if (!previousSection.isTrafficBitWalk() && !currentSection.isTrafficBitWalk()) {
                            currentSection.guideExpression = new NKGuideExpression();
                            currentSection.guideExpression.buildRideTransfer(previousSection, currentSection);
                        }
                    }
                }

                // Runs last so it overrides any text above: the first entry reads "出発地" and the
                // last "目的地".
                if (switchActions.size() > 0) {
                    switchActions.get(0).guideExpression.routeDetailText = "出発地";
                    switchActions.get(switchActions.size() - 1).guideExpression.routeDetailText = "目的地";
                }
            }

            // Every route is added, including one with an empty section list.
            this.searchResult.addInformation(routeData);
        }

    }
}
