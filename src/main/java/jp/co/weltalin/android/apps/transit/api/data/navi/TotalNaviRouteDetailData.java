/*
 * Holds a route-detail result: an error code and message plus a RouteInformation with times,
 * distances, price, transfer count, a trafficBit classification, endpoints, polyline segments,
 * GuideDetail steps and SummaryOfTraffic colour entries. RouteInformation and RelativeLandmark
 * keep LatLng values in transient fields. Their private writeObject and readObject hooks mirror
 * those values into plain doubles, so the object graph survives Java serialization and the LatLng
 * values are rebuilt on read. GuideDetail and SummaryOfTraffic turn a nine-digit decimal string
 * into a packed colour int. GuideDetailExt is built from a GuideDetail by field copy and adds a
 * back-link to a previous step and a last-station flag.
 */
package jp.co.weltalin.android.apps.transit.api.data.navi;

import android.graphics.Color;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

import app.net2.TotalNaviResponse;
import jp.co.weltalin.android.maps.LatLng;

/**
 * トータルナビルート詳細データ
 */
public class TotalNaviRouteDetailData implements Serializable {

    /**
     * Java serialization reads a stream only into a class whose serialVersionUID matches the value
     * it was written with, so changing any of the fixed values in this file makes already stored
     * objects fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Zero means no error; any other value, negative ones included, makes hasError return true.
     */
    private int errorCode = 0;

    private String errorMessage;

    /**
     * Null until setInformation is called, so an error result may carry no route information at
     * all.
     */
    private RouteInformation information;

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Only the code is checked, so a message set while the code is still 0 does not count as an
     * error.
     */
    public boolean hasError() {
        return errorCode != 0;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public RouteInformation getInformation() {
        return information;
    }

    public void setInformation(RouteInformation information) {
        this.information = information;
    }

    /**
     * ナビ情報
     */
    public static class RouteInformation implements Serializable {

        /**
         * Route-wide totals and geometry. The transient LatLng fields and the double/Double fields
         * beside them hold the same data in two forms, but only writeObject and readObject copy
         * between them; the setters never keep the two sets in step.
         */
        private static final long serialVersionUID = 1L;

        private long arrivalDatetime = 0;

        private long departureDatetime = 0;

        private double totalTimeMinute = 0;

        private double timeMinuteOfWalk = 0;

        private double timeMinuteOfDrive = 0;

        private double timeMinuteOfBoard = 0;

        private double timeMinuteOfOther = 0;

        private double totalDistanceMeter = 0;

        private double distanceOfWalk = 0;

        /**
         * Transient, so default serialization skips it; writeObject copies it into fromLat/fromLon
         * and readObject rebuilds it from them. It must be non-null whenever the object is
         * serialized.
         */
        private transient LatLng start = null;

        /**
         * Filled only by writeObject from start; setStart does not touch it, so before the first
         * serialization it stays 0.
         */
        private double fromLat = 0;

        private double fromLon = 0;

        /**
         * Same pattern as start, mirrored through toLat/toLon and likewise required to be non-null
         * when serializing.
         */
        private transient LatLng end = null;

        private double toLat = 0;

        private double toLon = 0;

        /**
         * Classified by isOnlyWalkingRoute, isUseTransportationRoute and isCarRoute against the
         * values 512 and 2048.
         */
        private int trafficBit = 0;

        private String description = "";

        private int totalPriceYen = 0;

        private int transferCount = 0;

        /**
         * Each inner list is one polyline segment. Null until setRouteLatLngs or readObject
         * assigns it, and writeObject iterates it without a null check, so it must be set before
         * serializing.
         */
        private transient ArrayList<ArrayList<LatLng>> routeLatLngs = null;

        /**
         * latitudes and longitudes are parallel: entry i of each holds the coordinates of segment
         * i of routeLatLngs, point by point in the same order.
         */
        private ArrayList<ArrayList<Double>> latitudes = new ArrayList<ArrayList<Double>>();

        private ArrayList<ArrayList<Double>> longitudes = new ArrayList<ArrayList<Double>>();

        /**
         * The getter returns this live list and the setter stores the given reference without
         * copying, so changes made through either holder are seen by the other.
         */
        private ArrayList<TotalNaviRouteDetailData.GuideDetail> guideDetails = new ArrayList<TotalNaviRouteDetailData.GuideDetail>();

        /**
         * Grows only through addSummaryOfTraffic; there is no setter, and the getter returns the
         * live list.
         */
        private ArrayList<TotalNaviRouteDetailData.SummaryOfTraffic> summaryOfTraffics = new ArrayList<TotalNaviRouteDetailData.SummaryOfTraffic>();

        public long getArrivalDatetime() {
            return arrivalDatetime;
        }

        public void setArrivalDatetime(long arrivalDatetime) {
            this.arrivalDatetime = arrivalDatetime;
        }

        public long getDepartureDatetime() {
            return departureDatetime;
        }

        public void setDepartureDatetime(long departureDatetime) {
            this.departureDatetime = departureDatetime;
        }

        public double getTotalTimeMinute() {
            return totalTimeMinute;
        }

        public void setTotalTimeMinute(double totalTimeMinute) {
            this.totalTimeMinute = totalTimeMinute;
        }

        public double getTimeMinuteOfWalk() {
            return timeMinuteOfWalk;
        }

        public void setTimeMinuteOfWalk(double timeMinuteOfWalk) {
            this.timeMinuteOfWalk = timeMinuteOfWalk;
        }

        public double getTimeMinuteOfDrive() {
            return timeMinuteOfDrive;
        }

        public void setTimeMinuteOfDrive(double timeMinuteOfDrive) {
            this.timeMinuteOfDrive = timeMinuteOfDrive;
        }

        public double getTimeMinuteOfBoard() {
            return timeMinuteOfBoard;
        }

        public void setTimeMinuteOfBoard(double timeMinuteOfBoard) {
            this.timeMinuteOfBoard = timeMinuteOfBoard;
        }

        public double getTimeMinuteOfOther() {
            return timeMinuteOfOther;
        }

        public void setTimeMinuteOfOther(double timeMinuteOfOther) {
            this.timeMinuteOfOther = timeMinuteOfOther;
        }

        public double getTotalDistanceMeter() {
            return totalDistanceMeter;
        }

        public void setTotalDistanceMeter(double totalDistanceMeter) {
            this.totalDistanceMeter = totalDistanceMeter;
        }

        public double getDistanceOfWalk() {
            return distanceOfWalk;
        }

        public void setDistanceOfWalk(double distanceOfWalk) {
            this.distanceOfWalk = distanceOfWalk;
        }

        public LatLng getStart() {
            return start;
        }

        public void setStart(LatLng start) {
            this.start = start;
        }

        public LatLng getEnd() {
            return end;
        }

        public void setEnd(LatLng end) {
            this.end = end;
        }

        public int getTrafficBit() {
            return trafficBit;
        }

        public void setTrafficBit(int trafficBit) {
            this.trafficBit = trafficBit;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getTotalPriceYen() {
            return totalPriceYen;
        }

        public void setTotalPriceYen(int totalPriceYen) {
            this.totalPriceYen = totalPriceYen;
        }

        public int getTransferCount() {
            return transferCount;
        }

        public void setTransferCount(int transferCount) {
            this.transferCount = transferCount;
        }

        public ArrayList<ArrayList<LatLng>> getRouteLatLngs() {
            return routeLatLngs;
        }

        public void setRouteLatLngs(ArrayList<ArrayList<LatLng>> routeLatLngs) {
            this.routeLatLngs = routeLatLngs;
        }

        public ArrayList<TotalNaviRouteDetailData.GuideDetail> getGuideDetails() {
            return guideDetails;
        }

        public void setGuideDetails(ArrayList<TotalNaviRouteDetailData.GuideDetail> guideDetails) {
            this.guideDetails = guideDetails;
        }

        public void addSummaryOfTraffic(TotalNaviRouteDetailData.SummaryOfTraffic summaryOfTraffic) {
            summaryOfTraffics.add(summaryOfTraffic);
        }

        public ArrayList<TotalNaviRouteDetailData.SummaryOfTraffic> getSummaryOfTraffics() {
            return summaryOfTraffics;
        }

        public boolean isOnlyWalkingRoute() {

            // True only when trafficBit equals exactly 512 (2^9); any extra bit, as in 513, makes
            // it false. Math.pow returns a double, and the int cast is exact for such small powers
            // of two.
            int walkTraffic = (int)Math.pow(2, 9);
            return (trafficBit == walkTraffic);
        }

        public boolean isUseTransportationRoute() {

            // True when trafficBit is positive, below 2048 (2^11) and not exactly 512: 513 gives
            // true, 512 gives false, 0 gives false, and 2048 or more gives false.
            int walkTraffic = (int)Math.pow(2, 11);

            return (trafficBit > 0 && !isOnlyWalkingRoute() && trafficBit < walkTraffic);
        }

        public boolean isCarRoute() {

            // True for any trafficBit of 2048 or more, so it never overlaps
            // isUseTransportationRoute; 0 or a negative value satisfies none of the three checks.
            int walkTraffic = (int)Math.pow(2, 11);
            return (trafficBit >= walkTraffic);
        }

        // LatLng is not serializable, so coordinates are stored as plain doubles
        private void writeObject(ObjectOutputStream stream) throws IOException {

            // The mirrors are filled before defaultWriteObject runs, because default serialization
            // writes only the non-transient fields. A null start or end throws
            // NullPointerException here and aborts the write.
            fromLat = this.start.latitude;
            fromLon = this.start.longitude;
            toLat = this.end.latitude;
            toLon = this.end.longitude;

            // Fresh lists are built on each write so coordinates from an earlier write or read
            // cannot linger. Example: routeLatLngs [[(35.1,139.2),(35.3,139.4)],[(35.5,139.6)]]
            // becomes latitudes [[35.1,35.3],[35.5]] and longitudes [[139.2,139.4],[139.6]].
            latitudes = new ArrayList<ArrayList<Double>>();
            longitudes = new ArrayList<ArrayList<Double>>();
            for (ArrayList<LatLng> latLngArray : this.routeLatLngs) {

                ArrayList<Double> lats = new ArrayList<Double>();
                ArrayList<Double> lons = new ArrayList<Double>();

                for (LatLng latLng : latLngArray) {

                    lats.add(latLng.latitude);
                    lons.add(latLng.longitude);
                }
                latitudes.add(lats);
                longitudes.add(lons);
            }

            // Must stay last: it writes the non-transient fields, including the mirrors filled
            // above.
            stream.defaultWriteObject();
        }

        // Rebuilds the transient LatLng fields from the stored doubles
        private void readObject(ObjectInputStream stream) throws IOException,
                ClassNotFoundException {

            // Restores the non-transient fields first; the mirrors read here are the only source
            // for rebuilding start, end and routeLatLngs below.
            stream.defaultReadObject();

            // Rebuilt unconditionally, so start and end are non-null after any successful read.
            this.start = new LatLng(fromLat, fromLon);
            this.end = new LatLng(toLat, toLon);

            // A new list replaces whatever the transient field held, and i walks longitudes in
            // step with latitudes.
            this.routeLatLngs = new ArrayList<ArrayList<LatLng>>();
            int i = 0;

            for (ArrayList<Double> lats : latitudes) {

                // Needs longitudes to have an entry for every latitudes segment, otherwise
                // IndexOutOfBoundsException; lists produced by writeObject always match in shape.
                ArrayList<Double> lons = longitudes.get(i);

                ArrayList<LatLng> latLngs = new ArrayList<LatLng>();
                int j = 0;
                for (Double lat : lats) {

                    // j pairs each latitude with the longitude at the same position in the
                    // parallel inner list.
                    double lon = lons.get(j);

                    latLngs.add(new LatLng(lat, lon));
                    j++;
                }
                this.routeLatLngs.add(latLngs);

                i++;
            }

        }
    }

    /**
     * ルートの交通表示情報クラス
     */
    public static class SummaryOfTraffic implements Serializable {

        /**
         * Pairs a traffic bit with a colour. The colour is derived once, in the constructor, and
         * there is no setter for the string, so setTrafficBit changes the bit without affecting
         * the colour.
         */
        private static final long serialVersionUID = 516690811756052754L;

        private int trafficBit = 0;

        private String rgbOfString;
        private int color = 0;

        /**
         * Parses rgb immediately, so a bad string fails construction: null gives
         * NullPointerException, fewer than nine characters StringIndexOutOfBoundsException,
         * non-digits NumberFormatException.
         */
        public SummaryOfTraffic(int bit, String rgb) {
            this.trafficBit = bit;
            this.rgbOfString = rgb;
            parseRGBColor();
        }

        public int getTrafficBit() {
            return trafficBit;
        }

        public void setTrafficBit(int trafficBit) {
            this.trafficBit = trafficBit;
        }

        // rgbOfString holds three 3-digit decimal components (RRRGGGBBB)
        private void parseRGBColor() {
            // Each three-character slice is parsed as a base-10 int and packed by Color.rgb with
            // full alpha. Example: "255128000" gives red 255, green 128, blue 0, so color becomes
            // 0xFFFF8000. Characters after the ninth are ignored.
            this.color = Color.rgb(Integer.valueOf(this.rgbOfString.substring(0, 3)),
                    Integer.valueOf(this.rgbOfString.substring(3, 6)),
                    Integer.valueOf(this.rgbOfString.substring(6, 9)));
        }

        public int getColor() {
            return color;
        }
    }

    /**
     * ナビ詳細情報
     */
    public static class GuideDetail implements Serializable {

        /**
         * One guidance step of the route. color is its only derived value, set either by parsing
         * in setRgbOfString or directly by setColor.
         */
        private static final long serialVersionUID = 1L;

        /**
         * Builds a new plain GuideDetail through copy instead of Object.clone, so no Cloneable is
         * needed. Called on a GuideDetailExt it still returns a GuideDetail, so the subclass
         * fields are not carried over, and the result starts with an empty walk-point list and
         * isGoal false.
         */
        @Override
        public GuideDetail clone() {

            GuideDetail cloned = new GuideDetail();
            GuideDetail.copy(cloned, this);

            return cloned;
        }

        /**
         * Assigns field by field, so references are shared: afterwards both objects hold the same
         * intermediateStopStationNames list and the same RelativeLandmark objects. walkpoints and
         * isGoal are not copied, and color is copied as stored rather than re-parsed from
         * rgbOfString.
         */
        public static void copy(GuideDetail to, GuideDetail from) {

            to.name = from.name;
            to.guideString = from.guideString;
            to.optimizedGuideString = from.optimizedGuideString;
            to.trafficBit = from.trafficBit;
            to.traffic = from.traffic;
            to.preTraffic = from.preTraffic;
            to.guideAttribute = from.guideAttribute;
            to.roadDirection = from.roadDirection;
            to.roadDirectionOption = from.roadDirectionOption;
            to.roadType = from.roadType;
            to.tollwayName = from.tollwayName;
            to.tollwayType = from.tollwayType;
            to.tollwayFigureType = from.tollwayFigureType;
            to.hasPrice = from.hasPrice;
            to.floorLevel = from.floorLevel;
            to.floorLevelNext = from.floorLevelNext;
            to.updownType = from.updownType;
            to.transportationType = from.transportationType;
            to.arrivalDatetime = from.arrivalDatetime;
            to.departureDatetime = from.departureDatetime;
            to.requiredTime = from.requiredTime;
            to.remainedDistanceMeter = from.remainedDistanceMeter;
            to.remainedTimeMinute = from.remainedTimeMinute;
            to.nextSectionGroupName = from.nextSectionGroupName;

            to.remainedDistanceMeterTonextSectionGroupName = from.remainedDistanceMeterTonextSectionGroupName;
            to.remainedTimeMinuteTonextSectionGroupName = from.remainedTimeMinuteTonextSectionGroupName;
            to.isFirstSectionOfGroup = from.isFirstSectionOfGroup;
            to.isLastSectionOfGroup = from.isLastSectionOfGroup;
            to.isWalkingToStationPoint = from.isWalkingToStationPoint;
            to.isStationToWalkingPoint = from.isStationToWalkingPoint;
            to.isStationToStationPoint = from.isStationToStationPoint;
            to.startStopStationName = from.startStopStationName;
            to.goalStopStationName = from.goalStopStationName;
            // The shared list means addIntermediateStopStationName on either object shows up in
            // both, until one of them calls clearIntermediateStopStationNames and gets a new list.
            to.intermediateStopStationNames = from.intermediateStopStationNames;
            to.rgbOfString = from.rgbOfString;
            to.color = from.color;
            to.trainNumber = from.trainNumber;
            to.arrivalTrack = from.arrivalTrack;
            to.departureTrack = from.departureTrack;
            to.fromLandmark = from.fromLandmark;
            to.toLandmark = from.toLandmark;
        }

        private String name;

        private String guideString;

        /**
         * Starts as the empty string, while name and guideString start as null.
         */
        private String optimizedGuideString = "";

        private int trafficBit = 0;

        private int traffic = 0;

        private int preTraffic = -1;

        private int guideAttribute = 0;

        private int roadDirection = -1;

        private int roadDirectionOption = -1;

        private int roadType = -1;

        private String tollwayName = "";

        private int tollwayType = -1;

        private int tollwayFigureType = -1;

        private boolean hasPrice = false;

        private int floorLevel = 999;

        private int floorLevelNext = 999;

        private int updownType = -1;

        private int transportationType = -1;

        private long arrivalDatetime = 0;

        private String arrivalTrack = "";

        private long departureDatetime = 0;

        private String departureTrack = "";

        private int trainNumber = 0;

        private long requiredTime = 0;

        private double remainedDistanceMeter = 0;

        private double remainedTimeMinute = 0;

        private String nextSectionGroupName = "";

        private double remainedDistanceMeterTonextSectionGroupName = 0;

        private double remainedTimeMinuteTonextSectionGroupName = 0;

        private boolean isFirstSectionOfGroup = false;

        private boolean isLastSectionOfGroup = false;

        private boolean isWalkingToStationPoint = false;

        private boolean isStationToWalkingPoint = false;

        private boolean isStationToStationPoint = false;

        private String startStopStationName = "";

        private String goalStopStationName = "";

        private ArrayList<String> intermediateStopStationNames = new ArrayList<String>();

        /**
         * Null until setRgbOfString; setColor changes color without updating this string, so the
         * two can disagree.
         */
        private String rgbOfString;

        private int color = 0;

        private RelativeLandmark fromLandmark;

        private RelativeLandmark toLandmark;

        /**
         * Filled only by addWalkPoints; copy and clone never carry it over.
         */
        private ArrayList<GuideDetail> walkpoints = new ArrayList<GuideDetail>();

        private boolean isGoal = false;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGuideString() {
            return guideString;
        }

        public void setGuideString(String guideString) {
            this.guideString = guideString;
        }

        public String getOptimizedGuideString() {
            return optimizedGuideString;
        }

        public int getTrafficBit() {
            return trafficBit;
        }

        public void setTrafficBit(int trafficBit) {
            this.trafficBit = trafficBit;
        }

        public int getTraffic() {
            return traffic;
        }

        public void setTraffic(int traffic) {
            this.traffic = traffic;
        }

        public int getPreTraffic() {
            return preTraffic;
        }

        public void setPreTraffic(int preTraffic) {
            this.preTraffic = preTraffic;
        }

        public String getLandmarkName() {
            // Delegates to fromLandmark with no null check, so this, getLandmarkIndoorAttr and
            // getLandmarkLatLng throw NullPointerException before setFromLandmark is called.
            // toLandmark is never consulted by any of the three.
            return fromLandmark.getName();
        }

        public int getLandmarkIndoorAttr() {
            return fromLandmark.getIndoorAttribute();
        }

        public LatLng getLandmarkLatLng() {
            return fromLandmark.getLatLng();
        }

        public int getGuideAttribute() {
            return guideAttribute;
        }

        public void setGuideAttribute(int guideAttribute) {
            this.guideAttribute = guideAttribute;
        }

        public int getRoadDirection() {
            return roadDirection;
        }

        public void setRoadDirection(int roadDirection) {
            this.roadDirection = roadDirection;
        }

        public int getRoadDirectionOption() {
            return roadDirectionOption;
        }

        public void setRoadDirectionOption(int roadDirectionOption) {
            this.roadDirectionOption = roadDirectionOption;
        }

        public int getRoadType() {
            return roadType;
        }

        public void setRoadType(int roadType) {
            this.roadType = roadType;
        }

        public String getTollwayName() {
            return tollwayName;
        }

        public void setTollwayName(String tollwayName) {
            this.tollwayName = tollwayName;
        }

        public int getTollwayType() {
            return tollwayType;
        }

        public void setTollwayType(int tollwayType) {
            this.tollwayType = tollwayType;
        }

        public int getTollwayFigureType() {
            return tollwayFigureType;
        }

        public void setTollwayFigureType(int tollwayFigureType) {
            this.tollwayFigureType = tollwayFigureType;
        }

        public boolean isHasPrice() {
            return hasPrice;
        }

        public void setHasPrice(boolean hasPrice) {
            this.hasPrice = hasPrice;
        }

        public int getFloorLevel() {
            return floorLevel;
        }

        public void setFloorLevel(int floorLevel) {
            this.floorLevel = floorLevel;
        }

        public int getFloorLevelNext() {
            return floorLevelNext;
        }

        public void setFloorLevelNext(int floorLevelNext) {
            this.floorLevelNext = floorLevelNext;
        }

        public int getUpdownType() {
            return updownType;
        }

        public void setUpdownType(int updownType) {
            this.updownType = updownType;
        }

        public int getTransportationType() {
            return transportationType;
        }

        public void setTransportationType(int transportationType) {
            this.transportationType = transportationType;
        }

        public void setOptimizedGuideString(String optimizedGuideString) {
            this.optimizedGuideString = optimizedGuideString;
        }

        public long getArrivalDatetime() {
            return arrivalDatetime;
        }

        public void setArrivalDatetime(long arrivalDatetime) {
            this.arrivalDatetime = arrivalDatetime;
        }

        public String getArrivalTrack() {
            return arrivalTrack;
        }

        public void setArrivalTrack(String arrivalTrack) {
            this.arrivalTrack = arrivalTrack;
        }

        public long getDepartureDatetime() {
            return departureDatetime;
        }

        public void setDepartureDatetime(long departureDatetime) {
            this.departureDatetime = departureDatetime;
        }

        public String getDepartureTrack() {
            return departureTrack;
        }

        public void setDepartureTrack(String departureTrack) {
            this.departureTrack = departureTrack;
        }

        public int getTrainNumber() {
            return trainNumber;
        }

        public void setTrainNumber(int trainNumber) {
            this.trainNumber = trainNumber;
        }

        public long getRequiredTime() {
            return requiredTime;
        }

        public void setRequiredTime(long requiredTime) {
            this.requiredTime = requiredTime;
        }

        public double getRemainedDistanceMeter() {
            return remainedDistanceMeter;
        }

        public void setRemainedDistanceMeter(double remainedDistanceMeter) {
            this.remainedDistanceMeter = remainedDistanceMeter;
        }

        public double getRemainedTimeMinute() {
            return remainedTimeMinute;
        }

        public void setRemainedTimeMinute(double remainedTimeMinute) {
            this.remainedTimeMinute = remainedTimeMinute;
        }

        public String getNextSectionGroupName() {
            return nextSectionGroupName;
        }

        public void setNextSectionGroupName(String nextSectionGroupName) {
            this.nextSectionGroupName = nextSectionGroupName;
        }

        public double getRemainedDistanceMeterTonextSectionGroupName() {
            return remainedDistanceMeterTonextSectionGroupName;
        }

        public void setRemainedDistanceMeterTonextSectionGroupName(
                double remainedDistanceMeterTonextSectionGroupName) {
            this.remainedDistanceMeterTonextSectionGroupName =
                    remainedDistanceMeterTonextSectionGroupName;
        }

        public double getRemainedTimeMinuteTonextSectionGroupName() {
            return remainedTimeMinuteTonextSectionGroupName;
        }

        public void
        setRemainedTimeMinuteTonextSectionGroupName(double remainedTimeMinuteTonextSectionGroupName) {
            this.remainedTimeMinuteTonextSectionGroupName =
                    remainedTimeMinuteTonextSectionGroupName;
        }

        public boolean isFirstSectionOfGroup() {
            return isFirstSectionOfGroup;
        }

        public void setFirstSectionOfGroup(boolean isFirstSectionOfGroup) {
            this.isFirstSectionOfGroup = isFirstSectionOfGroup;
        }

        public boolean isLastSectionOfGroup() {
            return isLastSectionOfGroup;
        }

        public void setLastSectionOfGroup(boolean isLastSectionOfGroup) {
            this.isLastSectionOfGroup = isLastSectionOfGroup;
        }

        public boolean isWalkingToStationPoint() {
            return isWalkingToStationPoint;
        }

        public void setWalkingToStationPoint(boolean isWalkingToStationPoint) {
            this.isWalkingToStationPoint = isWalkingToStationPoint;
        }

        public boolean isStationToWalkingPoint() {
            return isStationToWalkingPoint;
        }

        public void setStationToWalkingPoint(boolean isStationToWalkingPoint) {
            this.isStationToWalkingPoint = isStationToWalkingPoint;
        }

        public boolean isStationToStationPoint() {
            return isStationToStationPoint;
        }

        public void setStationToStationPoint(boolean isStationToStationPoint) {
            this.isStationToStationPoint = isStationToStationPoint;
        }

        public String getStartStopStationName() {
            return startStopStationName;
        }

        public void setStartStopStationName(String startStopStationName) {
            this.startStopStationName = startStopStationName;
        }

        public String getGoalStopStationName() {
            return goalStopStationName;
        }

        public void setGoalStopStationName(String goalStopStationName) {
            this.goalStopStationName = goalStopStationName;
        }

        public ArrayList<String> getIntermediateStopStationNames() {
            return intermediateStopStationNames;
        }

        public void addIntermediateStopStationName(String stopStationName) {
            this.intermediateStopStationNames.add(stopStationName);
        }

        public void clearIntermediateStopStationNames() {
            // Swaps in a new list instead of clearing the old one, so a list already handed out by
            // getIntermediateStopStationNames or shared through copy keeps its entries.
            this.intermediateStopStationNames = new ArrayList<String>();
        }

        public void setRgbOfString(String rgbOfString) {
            // rgbOfString is stored before parsing, so an unparseable string still replaces it
            // while the thrown exception leaves color at its previous value.
            this.rgbOfString = rgbOfString;
            parseRGBColor();
        }

        // rgbOfString holds three 3-digit decimal components (RRRGGGBBB)
        private void parseRGBColor() {
            // Same slicing as in SummaryOfTraffic: three base-10 components packed with alpha 255,
            // so "000064255" yields 0xFF0040FF.
            this.color = Color.rgb(Integer.valueOf(this.rgbOfString.substring(0, 3)),
                    Integer.valueOf(this.rgbOfString.substring(3, 6)),
                    Integer.valueOf(this.rgbOfString.substring(6, 9)));
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            // Overrides any parsed value; whichever of setColor and setRgbOfString runs last
            // decides the colour.
            this.color = color;
        }

        public RelativeLandmark getFromLandmark() {
            return fromLandmark;
        }

        public void setFromLandmark(RelativeLandmark relativeLandmark) {
            this.fromLandmark = relativeLandmark;
        }

        public RelativeLandmark getToLandmark() {
            return toLandmark;
        }

        public void setToLandmark(RelativeLandmark relativeLandmark) {
            this.toLandmark = relativeLandmark;
        }

        public boolean isOnlyWalkingSection() {
            // Tests traffic, not trafficBit, for an exact match with 16 (2^4); any other bit set
            // alongside it returns false.
            int walkTraffic = (int)Math.pow(2, 4);
            return (this.traffic == walkTraffic);
        }

        public void addWalkPoints(GuideDetail guideDetail) {

            // Recreates the list if it is null; otherwise entries are appended in call order and
            // duplicates are kept.
            if (walkpoints == null) {
                walkpoints = new ArrayList<GuideDetail>();
            }

            walkpoints.add(guideDetail);
        }

        public ArrayList<GuideDetail> getWalkPoints() {
            return walkpoints;
        }

        public void setIsGoal(boolean isGoal) {
            this.isGoal = isGoal;
        }

        /**
         * Returns the flag set by setIsGoal; false unless set, and copy does not carry it.
         */
        public boolean IsGoal() {

            return isGoal;
        }
    }

    /**
     * Extends GuideDetail with a back-link to the previous step and a last-station flag.
     * prevGuideDetail is not transient, so serializing one GuideDetailExt also writes the whole
     * chain reachable through it.
     */
    public static class GuideDetailExt extends GuideDetail {

        protected GuideDetailExt prevGuideDetail = null;
        protected boolean isLastStation = false;

        /**
         * copy leaves walkpoints and isGoal at their defaults, and the new instance has no
         * previous guide and isLastStation false until setPrevGuideDetail and setLastStation are
         * called.
         */
        public static GuideDetailExt createInstance(GuideDetail guideDetail) {

            GuideDetailExt inst = new GuideDetailExt();
            GuideDetail.copy(inst, guideDetail);

            return inst;
        }

        /**
         * False for a fresh instance; true once setPrevGuideDetail has stored a non-null link.
         */
        public boolean hasPreviousGuide() {
            return this.prevGuideDetail != null;
        }

        public GuideDetailExt getPrevGuideDetail() {
            return prevGuideDetail;
        }

        public void setPrevGuideDetail(GuideDetailExt prevGuideDetail) {
            this.prevGuideDetail = prevGuideDetail;
        }

        public boolean isLastStation() {
            return isLastStation;
        }

        public void setLastStation(boolean isLastStation) {
            this.isLastStation = isLastStation;
        }

    }

    /**
     * Landmark position and attributes for a guidance step. Like RouteInformation, it keeps its
     * LatLng transient and mirrors it into landmarkLat/landmarkLon for serialization.
     */
    public static class RelativeLandmark implements Serializable {

        private static final long serialVersionUID = -6336759484234098934L;

        private String id = "";
        private String name = "";
        private String entranceName = "";
        private int code = 0;
        private int indoorId = 0;
        private int indoorAttribute = 0;
        private int type = 0;
        private int partType = 0;
        /**
         * Written only by writeObject; setLatLng does not update them, so they stay 0 before the
         * first serialization.
         */
        private double landmarkLat = 0;
        private double landmarkLon = 0;
        private double passTime = 0;
        private double passDistance = 0;
        /**
         * Set by createInstance or setLatLng and rebuilt by readObject.
         */
        private transient LatLng latLng;

        /**
         * Copies each response field through its setter. fromLandmark.coordinate must be non-null,
         * or the LatLng step throws NullPointerException.
         */
        public static RelativeLandmark createInstance(TotalNaviResponse.Landmark fromLandmark) {
            RelativeLandmark inst = new RelativeLandmark();
            inst.setId(fromLandmark.id);
            inst.setName(fromLandmark.name);
            inst.setEntranceName(fromLandmark.entranceName);
            inst.setCode(fromLandmark.code);
            inst.setIndoorId(fromLandmark.indoorId);
            inst.setIndoorAttribute(fromLandmark.indoorAttr);
            inst.setType(fromLandmark.type);
            inst.setPartType(fromLandmark.partType);
            inst.setPassTime(fromLandmark.passTime);
            inst.setPassDistance(fromLandmark.passDistance);

            TotalNaviResponse.Coordinate coord = fromLandmark.coordinate;
            inst.setLatLng(new LatLng(coord.lat, coord.lon));

            return inst;
        }

        // LatLng is not serializable, so the position is stored as plain doubles
        private void writeObject(ObjectOutputStream stream) throws IOException {
            // The mirrors are filled before defaultWriteObject so they get written; a null latLng
            // throws NullPointerException and aborts the write.
            this.landmarkLat = latLng.latitude;
            this.landmarkLon = latLng.longitude;

            stream.defaultWriteObject();
        }

        private void readObject(ObjectInputStream stream) throws IOException,
                ClassNotFoundException {

            // Reads the mirrors back first, then builds a new LatLng from them, so latLng is
            // non-null after any successful read.
            stream.defaultReadObject();
            latLng = new LatLng(landmarkLat, landmarkLon);
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEntranceName() {
            return entranceName;
        }

        public void setEntranceName(String entranceName) {
            this.entranceName = entranceName;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public int getIndoorId() {
            return indoorId;
        }

        public void setIndoorId(int indoorId) {
            this.indoorId = indoorId;
        }

        public int getIndoorAttribute() {
            return indoorAttribute;
        }

        public void setIndoorAttribute(int indoorAttribute) {
            this.indoorAttribute = indoorAttribute;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getPartType() {
            return partType;
        }

        public void setPartType(int partType) {
            this.partType = partType;
        }

        public LatLng getLatLng() {
            return latLng;
        }

        public void setLatLng(LatLng latLng) {
            this.latLng = latLng;
        }

        public double getPassTime() {
            return passTime;
        }

        public void setPassTime(double passTime) {
            this.passTime = passTime;
        }

        public double getPassDistance() {
            return passDistance;
        }

        public void setPassDistance(double passDistance) {
            this.passDistance = passDistance;
        }

    }
}
