package jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.ad.size.SdkUtils;
import app.net2.TotalNaviResponse;
import jp.co.weltalin.android.walk.navi.navikit.core.NKDoublePoint;
import jp.co.weltalin.android.walk.navi.navikit.core.NKLatLng;

/**
 * One section of a searched route, built by DetailSearchRequest from a response section. Traffic
 * bits follow the route's flags: 1 train, 2 airplane, 8 ferry, 0x200 walking.
 */
public class NKSectionData implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    private static final int TRAFFIC_BIT_TRAIN = 1;
    private static final int TRAFFIC_BIT_AIRPLANE = 2;
    private static final int TRAFFIC_BIT_FERRY = 8;
    private static final int TRAFFIC_BIT_WALK = 0x200;
    /** A guide cross symbol nearer than this to either end of the section does not split it. */
    private static final float DISTANT_CROSS_SYMBOL_METER = 30.0F;

    public int sectionListIndex;
    public Date departureDate;
    public Date arrivalDate;
    public float timeEstimation;
    public ArrayList<NKCrossSymbol> crossSymbolList = new ArrayList<>();
    public String arrivalDirection;
    public float distance;
    public float educedDistance;
    public String ridingPositionText;
    public ArrayList<NKStopStationData> stopStaitionList = new ArrayList<>();
    public int priceValue;
    public int priceSectionPattern;
    public NKPriceData expPrice;
    public int expPriceSectionPattern;
    public boolean isGatePoint;
    public boolean isAddGoal;
    public boolean isAddCrossSymbolSection;
    public NKGuideExpression guideExpression = new NKGuideExpression();
    public int totalLatLngsIndex;
    public float guideDirection;
    public int distanceFromMatchPoint;

    private NKLandmarkData fromLandmark;
    private NKLandmarkData toLandmark;
    private String name = "";
    private int guideAttribute;
    private int roadDirection;
    private int roadDirectionOption;
    private int roadType;
    private String tollwayName;
    private int tollwayType;
    private int tollwayFigureType;
    private int floorLevel;
    private int floorLevelNext;
    private int updownType;
    private int transportationType;
    private int hasRoof;
    private int trafficBit;
    private int traffic;
    private int preTraffic = -1;
    private boolean hasPrice;
    private long departureDatetime;
    private String departureTrack;
    private long arrivalDatetime;
    private String arrivalTrack;
    private int trainNumber;
    private String trainNumberStr;
    private double requiredTime;
    private boolean firstSectionOfGroup;
    private boolean lastSectionOfGroup;
    private String sectionId = "";
    private String railName;
    private String destination;
    private int transitEdgeId;
    private NKLatLng fromTrackLatLng;
    private NKLineService lineService;
    private ArrayList<NKRailCongestion> railCongestionList;
    private double remainedTimeMinute;
    private double remainedDistanceMeter;
    private String nextSectionGroupName;
    private double remainedDistanceMeterTonextSectionGroupName;
    private double remainedTimeMinuteTonextSectionGroupName;
    private String startStopStationName;
    private String goalStopStationName;
    private ArrayList<String> intermediateStopStationNames = new ArrayList<>();
    private boolean walkingToStationPoint;
    private boolean stationToWalkingPoint;
    private boolean stationToStationPoint;
    private List<NKLatLng> coordinateList = new ArrayList<>();
    private List<NKDoublePoint> mapPointList = new ArrayList<>();
    private int coordinate_status;
    private int transitType;
    private int viaPointIndex;
    private int nearSectionType;

    /** Takes the shape, its coordinate status and the cross symbols from the response section. */
    public void makeParamsFromSection(TotalNaviResponse.Route.Section section) {
        ArrayList<NKLatLng> latLngs = new ArrayList<>();
        for (TotalNaviResponse.Coordinate c : section.coordinateList) {
            latLngs.add(new NKLatLng(c.lat, c.lon));
        }
        setCoordinateList(latLngs);
        coordinate_status = section.coordinateStatus;
    }

    /** Takes the shape and its coordinate status from the section this one was split from. */
    public void makeParamsFromNKSection(NKSectionData section) {
        coordinateList = section.coordinateList;
        mapPointList = section.mapPointList;
        coordinate_status = section.coordinate_status;
    }

    /**
     * The guide corners (corner 101 to 109 with corner flag 1) that lie farther than 30 m from both
     * ends of the section, in list order.
     */
    public ArrayList<NKCrossSymbol> getDistantGuideCrossSymbol() {
        ArrayList<NKCrossSymbol> result = new ArrayList<>();
        for (NKCrossSymbol cs : crossSymbolList) {
            boolean guideCorner = cs.getCorner() > 100 && cs.getCorner() < 110 && cs.getCornerflag() == 1;
            if (guideCorner && cs.getSdist() > DISTANT_CROSS_SYMBOL_METER
                    && distance - cs.getSdist() > DISTANT_CROSS_SYMBOL_METER) {
                result.add(cs);
            }
        }
        return result;
    }

    /** A section split off at a cross symbol starts at that symbol and keeps the ones after it. */
    public void resetGuideForCrossSymbol(List<NKCrossSymbol> symbols) {
        crossSymbolList = new ArrayList<>(symbols);
        isAddCrossSymbolSection = true;
    }

    public void addIntermediateStopStationName(String name) {
        intermediateStopStationNames.add(name);
    }

    public void clearIntermediateStopStationNames() {
        intermediateStopStationNames.clear();
    }

    public boolean isTrafficBitTrain() {
        return (trafficBit & TRAFFIC_BIT_TRAIN) != 0;
    }

    public boolean isTrafficBitAirplane() {
        return (trafficBit & TRAFFIC_BIT_AIRPLANE) != 0;
    }

    public boolean isTrafficBitFerry() {
        return (trafficBit & TRAFFIC_BIT_FERRY) != 0;
    }

    public boolean isTrafficBitWalk() {
        return (trafficBit & TRAFFIC_BIT_WALK) != 0;
    }

    /** Walking is the only traffic of the section. */
    public boolean isOnlyWalkingSection() {
        return trafficBit == TRAFFIC_BIT_WALK;
    }

    /** The shape is not laid on roads (coordinate status other than 0). */
    public boolean isStraightCoordinates() {
        return coordinate_status != 0;
    }

    public boolean isIndoor() {
        return (fromLandmark != null && fromLandmark.isIndoor()) || (toLandmark != null && toLandmark.isIndoor());
    }

    public boolean isIASupport() {
        return (fromLandmark != null && fromLandmark.isIASupport()) || (toLandmark != null && toLandmark.isIASupport());
    }

    /** The lists are copied, so the clone's lists change apart from this section's. */
    @Override
    public NKSectionData clone() {
        try {
            NKSectionData copy = (NKSectionData) super.clone();
            copy.crossSymbolList = new ArrayList<>(crossSymbolList);
            copy.stopStaitionList = new ArrayList<>(stopStaitionList);
            copy.intermediateStopStationNames = new ArrayList<>(intermediateStopStationNames);
            copy.coordinateList = new ArrayList<>(coordinateList);
            copy.mapPointList = new ArrayList<>(mapPointList);
            if (guideExpression != null) {
                copy.guideExpression = guideExpression.clone();
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public List<NKLatLng> getCoordinateList() { return coordinateList; }

    /** The map points are the same coordinates projected, index for index. */
    public void setCoordinateList(List<NKLatLng> coordinateList) {
        this.coordinateList = coordinateList;
        ArrayList<NKDoublePoint> points = new ArrayList<>();
        for (NKLatLng latLng : coordinateList) {
            points.add(SdkUtils.toPoint(latLng));
        }
        this.mapPointList = points;
    }

    public List<NKDoublePoint> getMapPointList() { return mapPointList; }

    public int getCoordinate_status() { return coordinate_status; }

    public NKLandmarkData getFromLandmark() { return fromLandmark; }

    public void setFromLandmark(NKLandmarkData fromLandmark) { this.fromLandmark = fromLandmark; }

    public NKLandmarkData getToLandmark() { return toLandmark; }

    public void setToLandmark(NKLandmarkData toLandmark) { this.toLandmark = toLandmark; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public int getGuideAttribute() { return guideAttribute; }

    public void setGuideAttribute(int guideAttribute) { this.guideAttribute = guideAttribute; }

    public int getRoadDirection() { return roadDirection; }

    public void setRoadDirection(int roadDirection) { this.roadDirection = roadDirection; }

    public int getRoadDirectionOption() { return roadDirectionOption; }

    public void setRoadDirectionOption(int roadDirectionOption) { this.roadDirectionOption = roadDirectionOption; }

    public int getRoadType() { return roadType; }

    public void setRoadType(int roadType) { this.roadType = roadType; }

    public String getTollwayName() { return tollwayName; }

    public void setTollwayName(String tollwayName) { this.tollwayName = tollwayName; }

    public int getTollwayType() { return tollwayType; }

    public void setTollwayType(int tollwayType) { this.tollwayType = tollwayType; }

    public int getTollwayFigureType() { return tollwayFigureType; }

    public void setTollwayFigureType(int tollwayFigureType) { this.tollwayFigureType = tollwayFigureType; }

    public int getFloorLevel() { return floorLevel; }

    public void setFloorLevel(int floorLevel) { this.floorLevel = floorLevel; }

    public int getFloorLevelNext() { return floorLevelNext; }

    public void setFloorLevelNext(int floorLevelNext) { this.floorLevelNext = floorLevelNext; }

    public int getUpdownType() { return updownType; }

    public void setUpdownType(int updownType) { this.updownType = updownType; }

    public int getTransportationType() { return transportationType; }

    public void setTransportationType(int transportationType) { this.transportationType = transportationType; }

    public int getHasRoof() { return hasRoof; }

    public void setHasRoof(int hasRoof) { this.hasRoof = hasRoof; }

    public int getTrafficBit() { return trafficBit; }

    public void setTrafficBit(int trafficBit) { this.trafficBit = trafficBit; }

    public int getTraffic() { return traffic; }

    public void setTraffic(int traffic) { this.traffic = traffic; }

    public int getPreTraffic() { return preTraffic; }

    public void setPreTraffic(int preTraffic) { this.preTraffic = preTraffic; }

    public boolean isHasPrice() { return hasPrice; }

    public void setHasPrice(boolean hasPrice) { this.hasPrice = hasPrice; }

    public long getDepartureDatetime() { return departureDatetime; }

    public void setDepartureDatetime(long departureDatetime) { this.departureDatetime = departureDatetime; }

    public String getDepartureTrack() { return departureTrack; }

    public void setDepartureTrack(String departureTrack) { this.departureTrack = departureTrack; }

    public long getArrivalDatetime() { return arrivalDatetime; }

    public void setArrivalDatetime(long arrivalDatetime) { this.arrivalDatetime = arrivalDatetime; }

    public String getArrivalTrack() { return arrivalTrack; }

    public void setArrivalTrack(String arrivalTrack) { this.arrivalTrack = arrivalTrack; }

    public int getTrainNumber() { return trainNumber; }

    public void setTrainNumber(int trainNumber) { this.trainNumber = trainNumber; }

    public String getTrainNumberStr() { return trainNumberStr; }

    public void setTrainNumberStr(String trainNumberStr) { this.trainNumberStr = trainNumberStr; }

    public double getRequiredTime() { return requiredTime; }

    public void setRequiredTime(double requiredTime) { this.requiredTime = requiredTime; }

    public boolean isFirstSectionOfGroup() { return firstSectionOfGroup; }

    public void setFirstSectionOfGroup(boolean firstSectionOfGroup) { this.firstSectionOfGroup = firstSectionOfGroup; }

    public boolean isLastSectionOfGroup() { return lastSectionOfGroup; }

    public void setLastSectionOfGroup(boolean lastSectionOfGroup) { this.lastSectionOfGroup = lastSectionOfGroup; }

    public String getSectionId() { return sectionId; }

    public void setSectionId(String sectionId) { this.sectionId = sectionId; }

    public String getRailName() { return railName; }

    public void setRailName(String railName) { this.railName = railName; }

    public String getDestination() { return destination; }

    public void setDestination(String destination) { this.destination = destination; }

    public int getTransitEdgeId() { return transitEdgeId; }

    public void setTransitEdgeId(int transitEdgeId) { this.transitEdgeId = transitEdgeId; }

    public NKLatLng getFromTrackLatLng() { return fromTrackLatLng; }

    public void setFromTrackLatLng(NKLatLng fromTrackLatLng) { this.fromTrackLatLng = fromTrackLatLng; }

    public NKLineService getLineService() { return lineService; }

    public void setLineService(NKLineService lineService) { this.lineService = lineService; }

    public ArrayList<NKRailCongestion> getRailCongestionList() { return railCongestionList; }

    public void setRailCongestionList(ArrayList<NKRailCongestion> railCongestionList) { this.railCongestionList = railCongestionList; }

    public double getRemainedTimeMinute() { return remainedTimeMinute; }

    public void setRemainedTimeMinute(double remainedTimeMinute) { this.remainedTimeMinute = remainedTimeMinute; }

    public double getRemainedDistanceMeter() { return remainedDistanceMeter; }

    public void setRemainedDistanceMeter(double remainedDistanceMeter) { this.remainedDistanceMeter = remainedDistanceMeter; }

    public String getNextSectionGroupName() { return nextSectionGroupName; }

    public void setNextSectionGroupName(String nextSectionGroupName) { this.nextSectionGroupName = nextSectionGroupName; }

    public double getRemainedDistanceMeterTonextSectionGroupName() { return remainedDistanceMeterTonextSectionGroupName; }

    public void setRemainedDistanceMeterTonextSectionGroupName(double value) { this.remainedDistanceMeterTonextSectionGroupName = value; }

    public double getRemainedTimeMinuteTonextSectionGroupName() { return remainedTimeMinuteTonextSectionGroupName; }

    public void setRemainedTimeMinuteTonextSectionGroupName(double value) { this.remainedTimeMinuteTonextSectionGroupName = value; }

    public String getStartStopStationName() { return startStopStationName; }

    public void setStartStopStationName(String startStopStationName) { this.startStopStationName = startStopStationName; }

    public String getGoalStopStationName() { return goalStopStationName; }

    public void setGoalStopStationName(String goalStopStationName) { this.goalStopStationName = goalStopStationName; }

    public ArrayList<String> getIntermediateStopStationNames() { return intermediateStopStationNames; }

    public boolean isWalkingToStationPoint() { return walkingToStationPoint; }

    public void setWalkingToStationPoint(boolean walkingToStationPoint) { this.walkingToStationPoint = walkingToStationPoint; }

    public boolean isStationToWalkingPoint() { return stationToWalkingPoint; }

    public void setStationToWalkingPoint(boolean stationToWalkingPoint) { this.stationToWalkingPoint = stationToWalkingPoint; }

    public boolean isStationToStationPoint() { return stationToStationPoint; }

    public void setStationToStationPoint(boolean stationToStationPoint) { this.stationToStationPoint = stationToStationPoint; }

    public int getTransitType() { return transitType; }

    public void setTransitType(int transitType) { this.transitType = transitType; }

    public int getViaPointIndex() { return viaPointIndex; }

    public void setViaPointIndex(int viaPointIndex) { this.viaPointIndex = viaPointIndex; }

    public int getNearSectionType() { return nearSectionType; }

    public void setNearSectionType(int nearSectionType) { this.nearSectionType = nearSectionType; }
}
