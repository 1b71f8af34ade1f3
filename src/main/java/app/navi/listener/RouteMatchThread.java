/*
 * Snaps the newest location in a shared result history onto a searched route and reports the
 * outcome. run() takes the last NKRouteMatchResult and tags it with the route's create time. It
 * grades the location's accuracy, then calls the goal check, section matching, guidance figures
 * and status choice in turn, and each step runs only while the status is still -1. Section choice
 * reads the error counters and last matched result held in matchState, and findRecentMatchIndex
 * shares the static lastMatchMillis across instances. Every field must be set, and results must be
 * non-empty, before the thread starts; matchState and the reporter then get the result whether or
 * not matching threw.
 */
package app.navi.listener;

import app.ad.size.SdkUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import qualavio.BaseNaviPresenter;

import app.search3.RouteSearchManager;

import jp.co.weltalin.android.walk.navi.entity.NaviLocation;
import jp.co.weltalin.android.walk.navi.navikit.core.GeoUtils;
import jp.co.weltalin.android.walk.navi.navikit.core.NKDoublePoint;
import jp.co.weltalin.android.walk.navi.navikit.core.NKLatLng;
import jp.co.weltalin.android.walk.navi.navikit.core.NearestPointFinder;
import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.NKDetailSearchResult;
import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.data.NKLandmarkData;
import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.data.NKRouteData;
import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.data.NKSectionData;
import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.data.NKSectionGroup;
import jp.co.weltalin.android.walk.navi.navikit.route.matching.NKRouteMatchResult;
import jp.co.weltalin.android.walk.navi.navikit.route.matching.NKRouteMatchState;
import jp.co.weltalin.android.walk.navi.navikit.route.matching.data.NKIndoorData;

/**
 * Matches the latest location result to the route and reports it.
 */
public final class RouteMatchThread extends Thread {
    /**
     * Handed unchanged to notifyMatchListener, so the reporter knows which presenter the result
     * belongs to.
     */
    public BaseNaviPresenter reportTarget;
    /**
     * Receives the finished result once per run, including runs where matching threw.
     */
    public RouteSearchManager reporter;
    /**
     * Static, so shared by every instance; zero means no time has been recorded yet.
     */
    public static long lastMatchMillis;
    /**
     * Used only by logTimes for the expected and scheduled arrival times.
     */
    public static final SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm");
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS");
    /**
     * History of results, oldest first; run processes only the last element and reads earlier ones
     * for their route key, location time and accuracy.
     */
    public ArrayList<NKRouteMatchResult> results;
    /**
     * Route whose sections and section groups every step reads; its create time serves as the
     * route key stored on each result.
     */
    public NKDetailSearchResult searchResult;
    /**
     * Supplies the error counters and last matched result that steer section choice, and takes
     * each finished result at the end of run.
     */
    public NKRouteMatchState matchState;

    /**
     * Sums distanceMeters over each pair of neighbouring points from fromIndex to the end. For
     * example, legs of 40 m and 60 m give 100 from index 0, 60 from index 1 and 0 from index 2;
     * any fromIndex at or past the last index also gives 0.
     */
    public static double pathLength(int fromIndex, List<NKLatLng> latLngs) {
        double pathLength = 0.0d;
        for (int i = fromIndex; i < latLngs.size() - 1; i++) {
            NKLatLng from = latLngs.get(i);
            NKLatLng to = latLngs.get(i + 1);
            pathLength += SdkUtils.distanceMeters(from.latitude, from.longitude, to.latitude, to.longitude);
        }
        return pathLength;
    }

    /**
     * Returns the first entry whose floor level equals the landmark's indoor floor level. It
     * returns null for a null or empty list or an outdoor landmark, and the landmark must be
     * non-null whenever the list has entries.
     */
    public static NKIndoorData findIndoorData(List<NKIndoorData> indoorDataList, NKLandmarkData landmark) {
        if (indoorDataList == null || indoorDataList.size() == 0) {
            return null;
        }
        if (!landmark.isIndoor()) {
            return null;
        }
        for (NKIndoorData indoorData : indoorDataList) {
            if (landmark.getIndoorIdFloorLevel() == indoorData.getFloorLevel()) {
                return indoorData;
            }
        }
        return null;
    }

    // Returns the latest usable earlier result on the same route, or -1.
    public final int findRecentMatchIndex(int resultIndex) {
        long currentTimeMillis = System.currentTimeMillis();
        // The timestamp is refreshed only when it is unset or more than 30 s old, so the window
        // runs from that recorded time. For example, with a stamp at t, a call at t+20 s scans the
        // history, while a call at t+31 s stores a new stamp and returns -1.
        if (lastMatchMillis == 0 || currentTimeMillis - lastMatchMillis > 30000) {
            lastMatchMillis = currentTimeMillis;
            return -1;
        }
        NKRouteMatchResult resultItem = results.get(resultIndex);
        // Walks back newest first and stops at the first result from another route or with a
        // location more than 60 s old, so only an unbroken run of recent results on this route
        // counts.
        for (int i = resultIndex - 1; i >= 0; i--) {
            NKRouteMatchResult previous = results.get(i);
            if (resultItem.targetRouteDataKey != previous.targetRouteDataKey || currentTimeMillis - previous.srcLocation.getTime() > 60000) {
                break;
            }
            // A result is usable when its status is not 1, it matched some section and it lay at
            // most 300 m from its matched point.
            if (!(previous.status == 1 || previous.matchSectionIndex < 0 || previous.distance > 300.0d)) {
                return i;
            }
        }
        return -1;
    }

    // Matches the location to the goal when it is closer than 10 m to it.
    public final void matchGoal(NKRouteMatchResult result) {
        int accuracyKind = result.accuracyKind;
        NaviLocation naviLocation = result.srcLocation;
        List<NKIndoorData> indoorDataList = result.srcIndoorDataList;
        NKRouteData information = searchResult.getInformation();
        long arrivalDatetime = information.getArrivalDatetime();
        Date scheduledTimeForGoal = new Date();
        // A zero arrival time means the route has no scheduled goal time, so the result carries
        // null.
        if (arrivalDatetime == 0) {
            scheduledTimeForGoal = null;
        } else {
            try {
                // The long is rendered as decimal digits and parsed with
                // GeoUtils.arrivalDatetimeFormat.
                scheduledTimeForGoal = GeoUtils.arrivalDatetimeFormat.parse(String.valueOf(arrivalDatetime));
            } catch (ParseException e) {
                // Keeps the current time.
            }
        }
        // Set before the accuracy check, so every result carries the goal time even when it is not
        // snapped to the goal.
        result.scheduledTimeForGoal = scheduledTimeForGoal;
        List<NKSectionData> sectionDatas = information.getSectionDatas();
        // Only accuracy kind 1, an accuracy under 30 m as graded in run, may snap to the goal.
        if (accuracyKind != 1) {
            return;
        }
        NKLatLng currentLatLng = new NKLatLng(naviLocation.getLat(), naviLocation.getLng());
        NKSectionData goalSection = sectionDatas.get(sectionDatas.size() - 1);
        NKLatLng goalLatLng = goalSection.getToLandmark().getLatLng();
        // The distance is truncated to int before the comparison, so 9.8 m counts as near and 10.0
        // m does not.
        if ((int) SdkUtils.distanceMeters(currentLatLng.latitude, currentLatLng.longitude, goalLatLng.latitude, goalLatLng.longitude) < 10) {
            NKLandmarkData toLandmark = sectionDatas.get(sectionDatas.size() - 1).getToLandmark();
            boolean indoorMatches;
            // An outdoor goal needs the location to have no indoor data, and an indoor goal needs
            // an indoor entry on the goal's floor level.
            if (!toLandmark.isIndoor()) {
                indoorMatches = indoorDataList == null || indoorDataList.size() == 0;
            } else {
                indoorMatches = indoorDataList != null && findIndoorData(indoorDataList, toLandmark) != null;
            }
            if (indoorMatches) {
                NKIndoorData goalIndoorData = findIndoorData(indoorDataList, toLandmark);
                // Setting status 6 here makes run skip section matching, guidance and status
                // selection.
                result.status = 6;
                result.matchLatlng = goalLatLng;
                // The result points at the last section group and the last section, the ones that
                // hold the goal.
                result.matchSectionGroupIndex = information.sectionGroupList.size() - 1;
                result.matchSectionIndex = sectionDatas.size() - 1;
                result.matchIndoorData = goalIndoorData;
                result.guideSectionIndex = result.matchSectionIndex;
                List<NKLatLng> coordinateList = goalSection.getCoordinateList();
                // Points at the goal section's last coordinate, or at 0 when the section has no
                // coordinates.
                if (coordinateList == null || coordinateList.size() == 0) {
                    result.routeLatLngsIndex = 0;
                } else {
                    result.routeLatLngsIndex = coordinateList.size() - 1;
                }
                result.isNearMatchJunction = true;
            }
        }
    }

    // Formats the match values; the formatted text is not used.
    public final void logTimes(NKRouteMatchResult result) {
        NKRouteData information = searchResult.getInformation();
        ArrayList<NKSectionGroup> sectionGroupList = information.sectionGroupList;
        List<NKSectionData> sectionDatas = information.getSectionDatas();
        // The bounds check keeps an unmatched index of -1, or one past the end, from reaching
        // get().
        if (result.matchSectionIndex < sectionDatas.size() && result.matchSectionIndex >= 0) {
            sectionDatas.get(result.matchSectionIndex).getCoordinateList().size();
        }
        System.currentTimeMillis();
        result.time.getTime();
        timeFormat.format(new Date(information.getCreateTime()));
        int status = result.status;
        sectionGroupList.size();
        sectionDatas.size();
        NKIndoorData matchIndoorData = result.matchIndoorData;
        if (matchIndoorData != null) {
            matchIndoorData.getIndoorId();
            result.matchIndoorData.getFloorLevel();
        }
        result.getDelaySeconds();
        Date expectedTimeForNext = result.getExpectedTimeForNext();
        DateFormat dateFormat = hourMinuteFormat;
        if (expectedTimeForNext != null) {
            dateFormat.format(expectedTimeForNext);
        }
        if (result.scheduledTimeForNext != null) {
            dateFormat.format(result.scheduledTimeForNext);
        }
        Date expectedTimeForGoal = result.getExpectedTimeForGoal();
        if (expectedTimeForGoal != null) {
            dateFormat.format(expectedTimeForGoal);
        }
        if (result.scheduledTimeForGoal != null) {
            dateFormat.format(result.scheduledTimeForGoal);
        }
    }

    /**
     * Chooses the route section nearest the location, with rules that favour the last matched
     * section, and fills in the matched point, section, group, indoor data and guide section. The
     * finder's segmentIndex and nearestPoint are read right after each findNearestDistance call,
     * so each call must be followed by its reads.
     */
    public final void matchSection(NKRouteMatchResult result) {
        NKRouteData information = searchResult.getInformation();
        List<NKSectionData> sectionDatas = information.getSectionDatas();
        NaviLocation naviLocation = result.srcLocation;
        List<NKIndoorData> indoorDataList = result.srcIndoorDataList;
        NKDoublePoint currentPoint = SdkUtils.toPoint(new NKLatLng(naviLocation.getLat(), naviLocation.getLng()));
        int lastIndex = sectionDatas.size() - 1;
        // The debug fields record that the scan covers the whole section list.
        result.debug_searchIndex_s = 0;
        result.debug_searchIndex_e = lastIndex;
        result.debug_searchIndex_l = -1;
        NearestPointFinder nearestPointFinder = new NearestPointFinder();
        new Vector<>();
        // The finder is reset so no point from an earlier use is copied into a candidate.
        nearestPointFinder.segmentIndex = -1;
        nearestPointFinder.nearestPoint = null;
        MatchCandidate matchCandidate = new MatchCandidate();
        // With indoor data present, sections whose neither landmark has an entry on a matching
        // floor level are passed over.
        boolean hasIndoorData = indoorDataList != null && !indoorDataList.isEmpty();
        int skippedCount = 0;
        // skippedCount counts the sections passed over since the last compared one; the tie rule
        // for later sections needs it to tell which section comes right after the last match.
        for (int i = 0; i <= lastIndex; i++) {
            NKSectionData sectionData = sectionDatas.get(i);
            if (sectionData.getCoordinateList() == null || sectionData.getCoordinateList().isEmpty()) {
                skippedCount++;
            } else if (sectionData.getRoadDirection() == 12 || (hasIndoorData && findIndoorData(indoorDataList, sectionData.getFromLandmark()) == null && findIndoorData(indoorDataList, sectionData.getToLandmark()) == null)) {
                skippedCount++;
            } else {
                double sectionDistance = nearestPointFinder.findNearestDistance(currentPoint, sectionData.getMapPointList());
                double minDistance = matchCandidate.minDistance;
                // Leaving this block early keeps the current candidate.
                compare:
                {
                    // The first compared section always becomes the candidate, because minDistance
                    // still holds Double.MAX_VALUE.
                    if (minDistance != Double.MAX_VALUE) {
                        NKRouteMatchState state = this.matchState;
                        NKRouteMatchResult lastMatchingData = state.lastMatchingData;
                        // This branch handles a section at least as close as the current
                        // candidate.
                        if (minDistance >= sectionDistance) {
                            boolean nearlyEqual = minDistance - sectionDistance <= 0.1d;
                            double errorCount = state.routeMatchingErrorCount;
                            // With at least 10 errors and an error distance of at least 40 m, the
                            // max distance is cleared and the closer section is taken, unless it
                            // only ties within 0.1 m and is itself the last matched section.
                            if (errorCount >= 10.0d && state.routeMatchingErrorDistance >= 40.0d) {
                                state.routeMatchingMaxDistance = 0.0d;
                                int lastSectionIndex = lastMatchingData != null ? lastMatchingData.matchSectionIndex : -1;
                                if (nearlyEqual && lastSectionIndex == i) {
                                    break compare;
                                }
                            } else if (nearlyEqual && (lastMatchingData == null || lastMatchingData.matchSectionIndex < i)) {
                                // A nearly equal later section is taken only right after the last matched one.
                                skippedCount++;
                                // The rule is relaxed when errors reach 5 and 20 m, or when the
                                // last match lies beyond the current candidate.
                                boolean relaxed = (errorCount >= 5.0d && state.routeMatchingErrorDistance >= 20.0d)
                                        || (lastMatchingData != null && lastMatchingData.matchSectionIndex > matchCandidate.sectionIndex);
                                // The section is taken only if it directly follows the last match,
                                // counting skipped sections. With the last match at 3, section 4
                                // skipped and i at 5, skippedCount becomes 2 and 3 + 2 = 5.
                                // Without relaxation the last match must also have had at most 1 m
                                // left in its section.
                                if (lastMatchingData == null || lastMatchingData.matchSectionIndex + skippedCount != i
                                        || (!relaxed && !(lastMatchingData.distanceForNextSection <= 1.0d))) {
                                    break compare;
                                }
                            } else if (nearlyEqual && lastMatchingData.matchSectionIndex != i) {
                                // Here the last match lies after i, so a tie keeps the earlier
                                // candidate unless i is the last matched section.
                                break compare;
                            }
                        } else if (lastMatchingData == null || lastMatchingData.matchSectionIndex != i || !(Math.abs(minDistance - sectionDistance) <= 5.0d)) {
                            // A farther section wins only if it is the last matched section and
                            // lies within 5 m of the current best. For example, with the best at
                            // 12 m, the last section at 15 m is taken and at 18 m it is not, which
                            // keeps the match from flickering between sections.
                            break compare;
                        }
                    }
                    matchCandidate.minDistance = sectionDistance;
                    matchCandidate.latLngIndex = nearestPointFinder.segmentIndex;
                    matchCandidate.point = nearestPointFinder.nearestPoint;
                    matchCandidate.sectionIndex = i;
                    matchCandidate.matchingPattern = 1;
                }
                // The reset happens after every compared section, whether or not it was taken.
                skippedCount = 0;
            }
        }
        // Near a ride section, a walking section within 30 m is preferred.
        if (matchCandidate.point != null && !sectionDatas.get(matchCandidate.sectionIndex).isTrafficBitWalk()) {
            NKLatLng latLng = SdkUtils.toLatLng(matchCandidate.point);
            if (SdkUtils.distanceMeters(naviLocation.getLat(), naviLocation.getLng(), latLng.latitude, latLng.longitude) < 30.0d) {
                MatchCandidate walkCandidate = new MatchCandidate();
                // This scan ignores the skip filters and takes only strictly nearer walking
                // sections, so on a tie the lower index wins.
                for (int i = 0; i <= lastIndex; i++) {
                    NKSectionData walkSection = sectionDatas.get(i);
                    if (walkSection.isTrafficBitWalk()) {
                        double walkDistance = nearestPointFinder.findNearestDistance(currentPoint, walkSection.getMapPointList());
                        if (walkCandidate.minDistance > walkDistance) {
                            walkCandidate.minDistance = walkDistance;
                            walkCandidate.latLngIndex = nearestPointFinder.segmentIndex;
                            walkCandidate.point = nearestPointFinder.nearestPoint;
                            walkCandidate.sectionIndex = i;
                            walkCandidate.matchingPattern = 1;
                        }
                    }
                }
                if (walkCandidate.point != null) {
                    NKLatLng walkLatLng = SdkUtils.toLatLng(walkCandidate.point);
                    // Both the ride point and the walking point must lie within 30 m of the
                    // location before the walking section replaces it.
                    if (SdkUtils.distanceMeters(naviLocation.getLat(), naviLocation.getLng(), walkLatLng.latitude, walkLatLng.longitude) < 30.0d) {
                        result.isNearWalkAndRide = true;
                        matchCandidate = walkCandidate;
                    }
                }
            }
        }
        // The match fields are written only when some candidate was found.
        if (matchCandidate.point != null) {
            result.matchLatlng = SdkUtils.toLatLng(matchCandidate.point);
            result.matchSectionIndex = matchCandidate.sectionIndex;
            result.routeLatLngsIndex = matchCandidate.latLngIndex;
            // The group index comes from getGuideGroupIndex, not from a scan of the groups.
            result.matchSectionGroupIndex = information.getGuideGroupIndex(result.matchSectionIndex);
            // Indoor data is looked up by the matched section's start landmark.
            result.matchIndoorData = findIndoorData(indoorDataList, sectionDatas.get(result.matchSectionIndex).getFromLandmark());
            result.matchingPattern = matchCandidate.matchingPattern;
            result.matchViaIndex = sectionDatas.get(result.matchSectionIndex).getViaPointIndex();
        }
        NKSectionData matchedSection = sectionDatas.get(result.matchSectionIndex);
        // On train or straight-line sections, a matched point within 30 m (truncated) of either
        // end landmark sets isNearMatchJunction, which makes determineStatus skip its train and
        // straight-line cases.
        if (matchedSection.isTrafficBitTrain() || matchedSection.isStraightCoordinates()) {
            NKLatLng matchLatlng = result.matchLatlng;
            NKLatLng fromLatLng = matchedSection.getFromLandmark().getLatLng();
            int fromDistance = (int) SdkUtils.distanceMeters(matchLatlng.latitude, matchLatlng.longitude, fromLatLng.latitude, fromLatLng.longitude);
            NKLatLng toLatLng = matchedSection.getToLandmark().getLatLng();
            int toDistance = (int) SdkUtils.distanceMeters(matchLatlng.latitude, matchLatlng.longitude, toLatLng.latitude, toLatLng.longitude);
            if (fromDistance < 30) {
                result.isNearMatchJunction = true;
            }
            if (toDistance < 30) {
                result.isNearMatchJunction = true;
            }
        }
        NaviLocation guideLocation = result.srcLocation;
        int matchSectionIndex = result.matchSectionIndex;
        NKRouteData guideInformation = searchResult.getInformation();
        List<NKSectionData> guideSectionDatas = guideInformation.getSectionDatas();
        NKSectionData guideSection = guideSectionDatas.get(matchSectionIndex);
        // On other sections the guide moves to the next section, or stays on the matched one when
        // it is the last.
        if (!guideSection.isTrafficBitTrain() && !guideSection.isStraightCoordinates()) {
            result.guideSectionIndex = result.matchSectionIndex == guideSectionDatas.size() - 1 ? result.matchSectionIndex : result.matchSectionIndex + 1;
        } else {
            NKLatLng fromLatLng = guideSection.getFromLandmark().getLatLng();
            NKLatLng toLatLng = guideSection.getToLandmark().getLatLng();
            double fromDistance = SdkUtils.distanceMeters(guideLocation.getLat(), guideLocation.getLng(), fromLatLng.latitude, fromLatLng.longitude);
            // On a train or straight-line section the guide stays put while the location is closer
            // to the start than to the end and under 700 m from the start. For example, 500 m from
            // the start and 900 m from the end keeps the matched section, while 800 m from the
            // start moves to the next.
            if (fromDistance < SdkUtils.distanceMeters(guideLocation.getLat(), guideLocation.getLng(), toLatLng.latitude, toLatLng.longitude) && fromDistance < 700.0d) {
                result.guideSectionIndex = result.matchSectionIndex;
            } else {
                result.guideSectionIndex = result.matchSectionIndex == guideSectionDatas.size() - 1 ? result.matchSectionIndex : result.matchSectionIndex + 1;
            }
        }
    }

    // Speed in m/s from the earliest accurate location of the last 30 s.
    public final void updateMoveSpeed(int resultIndex) {
        // Works on the newest result only, and the 30 s window is measured from the wall clock,
        // not from the location's time.
        long currentTimeMillis = System.currentTimeMillis();
        NKRouteMatchResult resultItem = results.get(resultIndex);
        NaviLocation naviLocation = resultItem.srcLocation;
        // The current location must be accurate to 20 m, or no speed is set.
        if (naviLocation.getAccuracy() > 20.0d) {
            return;
        }
        NKRouteMatchResult oldest = null;
        // Walks back while results share the route and are within 30 s. Any inaccurate location in
        // that span drops the speed, and otherwise oldest ends up as the earliest result in the
        // window.
        for (int i = resultIndex - 1; i >= 0; i--) {
            NKRouteMatchResult previous = results.get(i);
            if (resultItem.targetRouteDataKey != previous.targetRouteDataKey || currentTimeMillis - previous.srcLocation.getTime() > 30000) {
                break;
            } else if (previous.srcLocation.getAccuracy() > 20.0d) {
                return;
            } else {
                oldest = previous;
            }
        }
        if (oldest == null) {
            return;
        }
        NaviLocation oldestLocation = oldest.srcLocation;
        long elapsedMillis = naviLocation.getTime() - oldestLocation.getTime();
        // Two locations with the same timestamp would divide by zero, so no speed is set.
        if (elapsedMillis == 0) {
            return;
        }
        // Dividing metres by milliseconds and then multiplying by 1000 gives metres per second.
        // For example, 42 m over 30000 ms is 0.0014, which becomes 1.4 m/s.
        resultItem.moveSpeed = ((float) SdkUtils.distanceMeters(naviLocation.getLat(), naviLocation.getLng(), oldestLocation.getLat(), oldestLocation.getLng())) / ((float) elapsedMillis);
        resultItem.moveSpeed *= 1000.0f;
        // The bearing runs from the oldest location to the current one.
        resultItem.moveDirection = GeoUtils.computeBearing(new NKLatLng(oldestLocation.getLat(), oldestLocation.getLng()), new NKLatLng(naviLocation.getLat(), naviLocation.getLng()));
    }

    /**
     * Needs the matched section, group, point and coordinate index from matchSection. It derives
     * the distance to the matched point, the times and distances to the next stop and the goal,
     * each section's distance from the match, and the route direction.
     */
    public final void updateGuidance(NKRouteMatchResult result) {
        NKRouteData information = searchResult.getInformation();
        ArrayList<NKSectionGroup> sectionGroupList = information.sectionGroupList;
        List<NKSectionData> sectionDatas = information.getSectionDatas();
        NaviLocation naviLocation = result.srcLocation;
        int matchSectionGroupIndex = result.matchSectionGroupIndex;
        int matchSectionIndex = result.matchSectionIndex;
        int routeLatLngsIndex = result.routeLatLngsIndex;
        NKLatLng matchLatlng = result.matchLatlng;
        Date time = result.time;
        NKSectionGroup group = sectionGroupList.get(matchSectionGroupIndex);
        // nextGroup is null when the matched group is the last one.
        NKSectionGroup nextGroup = sectionGroupList.size() > matchSectionGroupIndex + 1 ? sectionGroupList.get(matchSectionGroupIndex + 1) : null;
        NKLatLng currentMatchLatlng = result.matchLatlng;
        // The distance is truncated to whole metres; determineStatus and later history scans
        // compare it with their thresholds.
        result.distance = (int) SdkUtils.distanceMeters(currentMatchLatlng.latitude, currentMatchLatlng.longitude, naviLocation.getLat(), naviLocation.getLng());
        Date scheduledTimeForNext;
        // A walking group followed by another group aims at that group's departure; every other
        // group aims at the arrival of its own end section.
        if (group.isWalk()) {
            if (nextGroup == null) {
                scheduledTimeForNext = sectionDatas.get(group.endIndex).arrivalDate;
            } else {
                scheduledTimeForNext = sectionDatas.get(nextGroup.startIndex).departureDate;
            }
        } else {
            scheduledTimeForNext = sectionDatas.get(group.endIndex).arrivalDate;
        }
        result.scheduledTimeForNext = scheduledTimeForNext;
        if (nextGroup == null && group.isWalk()) {
            result.isRestWalkOnly = true;
        }
        NKSectionData sectionData = sectionDatas.get(matchSectionIndex);
        int distanceForNextSection;
        int distanceForNext;
        // On walking sections the remaining distance is measured along the polyline from the
        // matched point.
        if (sectionData.isOnlyWalkingSection()) {
            List<NKLatLng> coordinateList = sectionData.getCoordinateList();
            // This is the distance from the matched point to the next vertex plus the path beyond
            // it; a match on the last vertex leaves 0.
            if (routeLatLngsIndex < coordinateList.size() - 1) {
                int nextIndex = routeLatLngsIndex + 1;
                NKLatLng nextLatLng = coordinateList.get(nextIndex);
                double toNextPoint = (int) SdkUtils.distanceMeters(matchLatlng.latitude, matchLatlng.longitude, nextLatLng.latitude, nextLatLng.longitude);
                distanceForNextSection = (int) (pathLength(nextIndex, coordinateList) + toNextPoint);
            } else {
                distanceForNextSection = 0;
            }
            // The ratio of remaining to full section distance is capped at 1, so the time left
            // never exceeds the section's required time.
            double ratio = distanceForNextSection / sectionData.distance;
            if (ratio > 1.0d) {
                ratio = 1.0d;
            }
            // getRequiredTime is treated as minutes and converted to seconds.
            double requiredSeconds = sectionData.getRequiredTime() * ratio * 60.0d;
            double restDistance = 0.0d;
            double restSeconds = 0.0d;
            // The remaining sections of the same group add their full distance and time.
            for (int i = matchSectionIndex + 1; i <= group.endIndex; i++) {
                NKSectionData restSection = sectionDatas.get(i);
                restDistance += (double) restSection.distance;
                restSeconds += restSection.getRequiredTime() * 60.0d;
            }
            result.expectedIntervalForNext = (int) (requiredSeconds + restSeconds);
            result.debug_d1 = distanceForNextSection;
            result.debug_d2 = (int) restDistance;
            distanceForNext = (int) (distanceForNextSection + restDistance);
        } else {
            // Elsewhere the interval is the seconds from this run's start time to the scheduled
            // time.
            result.expectedIntervalForNext = (int) ((scheduledTimeForNext.getTime() - time.getTime()) / 1000);
            NKSectionData endSection = sectionDatas.get(group.endIndex);
            NKLatLng toLatLng = endSection.getToLandmark().getLatLng();
            NKLatLng fromLatLng = endSection.getFromLandmark().getLatLng();
            double fromDistance = SdkUtils.distanceMeters(fromLatLng.latitude, fromLatLng.longitude, naviLocation.getLat(), naviLocation.getLng());
            double toDistance = SdkUtils.distanceMeters(naviLocation.getLat(), naviLocation.getLng(), toLatLng.latitude, toLatLng.longitude);
            double totalDistance = fromDistance + toDistance;
            // The end section's distance is split by how far the location is from its two
            // landmarks. For example, 300 m from the start and 100 m from the end of a 1000 m
            // section leaves 1000 × 100 / 400 = 250 m; a zero total keeps the full distance.
            distanceForNextSection = (int) (endSection.distance * (totalDistance != 0.0d ? toDistance / totalDistance : 1.0d));
            distanceForNext = distanceForNextSection;
        }
        result.distanceForNextSection = distanceForNextSection;
        result.distanceForNext = distanceForNext;
        double distanceForGoal = distanceForNext;
        // Sections after the matched group add their full distance to the goal figure.
        for (int i = group.endIndex + 1; i < sectionDatas.size(); i++) {
            distanceForGoal += (double) sectionDatas.get(i).distance;
        }
        result.distanceForGoal = (int) distanceForGoal;
        // Distance from the matched point to the start of each section.
        List<NKSectionData> pointSectionDatas = searchResult.getInformation().getSectionDatas();
        int pointSectionIndex = result.matchSectionIndex;
        int matchedSectionRest = result.distanceForNextSection;
        int distanceFromMatchPoint = 0;
        // Each section gets the running total before its own share is added. With a match in
        // section 2 and 120 m left there, sections 0 to 2 get 0, section 3 gets 120 and, when
        // section 3 is 500 m long, section 4 gets 620.
        for (int i = 0; i < pointSectionDatas.size(); i++) {
            NKSectionData pointSection = pointSectionDatas.get(i);
            pointSection.distanceFromMatchPoint = distanceFromMatchPoint;
            if (i >= pointSectionIndex) {
                if (i == pointSectionIndex) {
                    distanceFromMatchPoint += matchedSectionRest;
                } else {
                    distanceFromMatchPoint = (int) (distanceFromMatchPoint + pointSection.distance);
                }
            }
        }
        // Direction of the route at the matched point, in degrees.
        NKRouteData directionInformation = searchResult.getInformation();
        List<NKSectionData> directionSectionDatas = directionInformation.getSectionDatas();
        int directionSectionIndex = result.matchSectionIndex;
        int directionLatLngsIndex = result.routeLatLngsIndex;
        if (directionSectionIndex >= 0 && directionSectionDatas.size() > directionSectionIndex) {
            List<NKLatLng> coordinateList = directionSectionDatas.get(directionSectionIndex).getCoordinateList();
            // A direction needs a following vertex, so the index must be at most the second to
            // last.
            if (coordinateList.size() != 0 && directionLatLngsIndex >= 0 && directionLatLngsIndex <= coordinateList.size() - 2) {
                NKLatLng startLatLng = result.matchLatlng;
                if (startLatLng == null) {
                    startLatLng = coordinateList.get(directionLatLngsIndex);
                }
                NKLatLng endLatLng = coordinateList.get(directionLatLngsIndex + 1);
                // The factor is 180/π, which turns the radians from atan2 into degrees. A next
                // vertex due north gives 0 and one due east gives 90, within -180 to 180.
                result.routeDirection = (float) (Math.atan2(endLatLng.longitude - startLatLng.longitude, endLatLng.latitude - startLatLng.latitude) * 57.29577951308232d);
            }
        }
    }

    /**
     * Picks the result's status from accuracy, group kind, junction proximity, distance and delay.
     * Each case checked below sets one status, so the order of the checks decides which one
     * applies.
     */
    public final void determineStatus(NKRouteMatchResult result) {
        int accuracyKind = result.accuracyKind;
        NaviLocation srcLocation = result.srcLocation;
        NKSectionGroup group = searchResult.getInformation().sectionGroupList.get(result.matchSectionGroupIndex);
        // Accuracy kind 3, 300 m or worse, gives status 5 whatever the route.
        if (accuracyKind == 3) {
            result.status = 5;
        } else if (group.isTrain() && !result.isNearMatchJunction) {
            // On a train group away from a junction, within 100 m gives 0 and anything farther
            // gives 8.
            if (result.distance < 100) {
                result.status = 0;
            } else {
                result.status = 8;
            }
        } else if (group.isStraightCoordinates && !result.isNearMatchJunction) {
            result.status = 4;
        } else {
            // The allowed distance is 20 m indoors or 25 m outdoors, or 1.5 times the accuracy
            // when that is larger. For example, an accuracy of 12 m allows 25 m outdoors, while 20
            // m allows 30 m.
            double maxDistance = Math.max(result.isIndoorMatch() ? 20 : 25, srcLocation.getAccuracy() * 1.5f);
            if (result.distance > maxDistance) {
                result.status = 2;
            } else {
                if (!result.isNearWalkAndRide) {
                    ArrayList<NKSectionGroup> sectionGroupList = searchResult.getInformation().sectionGroupList;
                    int matchSectionGroupIndex = result.matchSectionGroupIndex;
                    // getDelaySeconds is read only here; delays over 180 s while walking to a ride
                    // give status 3.
                    int delaySeconds = result.getDelaySeconds();
                    NKSectionGroup matchGroup = sectionGroupList.get(matchSectionGroupIndex);
                    NKSectionGroup nextGroup = sectionGroupList.size() > matchSectionGroupIndex + 1 ? sectionGroupList.get(matchSectionGroupIndex + 1) : null;
                    // Walking to a ride with a delay of more than 180 s.
                    if (matchGroup.isWalk() && nextGroup != null && !nextGroup.isWalk() && delaySeconds > 180) {
                        result.status = 3;
                        return;
                    }
                }
                // Status 0 needs accuracy kind 1 and a distance under 5 m indoors or 15 m
                // outdoors. For example, accuracy 25 m and distance 20 m outdoors passes the 37.5
                // m limit above but gets 8 here.
                if (result.accuracyKind == 1 && result.distance < (result.isIndoorMatch() ? 5 : 15)) {
                    result.status = 0;
                } else {
                    result.status = 8;
                }
            }
        }
    }

    @Override
    public final void run() {
        NKRouteData information = searchResult.getInformation();
        int lastIndex = this.results.size() - 1;
        NKRouteMatchResult resultItem = this.results.get(lastIndex);
        // The route key is set before the history scans, since both compare it with earlier
        // results.
        resultItem.targetRouteDataKey = information.getCreateTime();
        try {
            // The start time set here feeds the expected interval in updateGuidance and process_ms
            // afterwards.
            resultItem.time = new Date();
            NaviLocation srcLocation = resultItem.srcLocation;
            SdkUtils.toPoint(new NKLatLng(srcLocation.getLat(), srcLocation.getLng()));
            int recentMatchIndex = findRecentMatchIndex(lastIndex);
            if (recentMatchIndex >= 0) {
                this.results.get(recentMatchIndex);
            }
            updateMoveSpeed(lastIndex);
            ArrayList<NKSectionGroup> sectionGroupList = information.sectionGroupList;
            List<NKSectionData> sectionDatas = information.getSectionDatas();
            sectionGroupList.get(sectionGroupList.size() - 1);
            sectionDatas.get(sectionDatas.size() - 1).getToLandmark().getLatLng();
            NaviLocation location = resultItem.srcLocation;
            // An accuracy of 25 m gives kind 1, 150 m gives kind 2 and 300 m or more gives kind 3.
            if (location.getAccuracy() < 30) {
                resultItem.accuracyKind = 1;
            } else if (location.getAccuracy() < 300) {
                resultItem.accuracyKind = 2;
            } else {
                resultItem.accuracyKind = 3;
            }
            // Each step runs only while no status has been set yet.
            matchGoal(resultItem);
            if (resultItem.status == -1) {
                matchSection(resultItem);
                if (resultItem.status == -1) {
                    updateGuidance(resultItem);
                    if (resultItem.status == -1) {
                        determineStatus(resultItem);
                    }
                }
            }
        } catch (Exception caught) {
            // Any Exception during matching leaves status 1, and the result is still timed, stored
            // and reported below.
            resultItem.status = 1;
        } catch (Throwable th) {
            try {
                resultItem.process_ms = System.currentTimeMillis() - resultItem.time.getTime();
                logTimes(resultItem);
            } catch (Exception ignored) {
                // Logging failures are ignored.
            }
            this.matchState.update(resultItem);
            this.reporter.notifyMatchListener(this.reportTarget, resultItem);
            throw th;
        }
        try {
            resultItem.process_ms = System.currentTimeMillis() - resultItem.time.getTime();
            logTimes(resultItem);
        } catch (Exception ignored) {
            // Logging failures are ignored.
        }
        // matchState takes the result before the listener is notified.
        this.matchState.update(resultItem);
        this.reporter.notifyMatchListener(this.reportTarget, resultItem);
    }

    /**
     * Defaults mean no candidate: point stays null and minDistance stays Double.MAX_VALUE until a
     * section is taken.
     */
    public final class MatchCandidate {
        public double minDistance = Double.MAX_VALUE;
        public int latLngIndex = -1;
        public int sectionIndex = -1;
        public NKDoublePoint point = null;
        public int matchingPattern = 0;
    }
}
