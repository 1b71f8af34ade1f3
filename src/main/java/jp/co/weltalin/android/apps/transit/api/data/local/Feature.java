/*
 * Maps one map-feature record from JSON onto public fields through Gson @SerializedName keys. A
 * Feature holds a Geometry, a Property and a list of Children. The Property in turn holds lists of
 * Station, Area and Genre plus a StationInfo and a Detail. Nothing is computed: each field keeps
 * what the JSON carried, and a key absent from the JSON leaves its field null, or 0 for an int.
 * Only Geometry and Station are static and Serializable, so only they can be Java-serialized
 * without a Feature.
 */
package jp.co.weltalin.android.apps.transit.api.data.local;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 地図情報データクラス.
 */
public class Feature {

    /**
     * Score is kept as text while Label is an int, so a missing Label reads as 0 and cannot be
     * told apart from a real 0.
     */
    public class WebTopic {
        @SerializedName("Score")
        public String score;
        @SerializedName("Label")
        public int label;
    }

    public class Area {
        @SerializedName("Name")
        public String name;
        @SerializedName("Code")
        public String code;
    }

    /**
     * Adds one more JSON object level: the Property's StationInfo key holds an object whose
     * MelriBex key holds the array.
     */
    public class StationInfo {
        @SerializedName("MelriBex")
        public ArrayList<MelriBex> melriBex;
    }

    public class MelriBex {
        @SerializedName("RailName")
        public String railName;
        @SerializedName("RailCode")
        public String railCode;
        @SerializedName("RailAreaCode")
        public String railAreaCode;
        @SerializedName("RailRangeCode")
        public String railRangeCode;
    }

    public class Genre {
        @SerializedName("Name")
        public String name;
        @SerializedName("Code")
        public String code;
    }

    /**
     * Static and Serializable so that Station, which embeds it, can be Java-serialized. A
     * non-static inner class would carry a hidden reference to the enclosing Feature, which is not
     * Serializable. Coordinates stay as the raw JSON string and are not parsed here.
     */
    public static class Geometry implements Serializable {
        @SerializedName("Coordinates")
        public String coordinates;
        @SerializedName("Type")
        public String type;
    }

    /**
     * Non-static, so creating one with new in Java code needs an enclosing Feature. Its six
     * reservation keys from OnlineReserveFlag on repeat those in Detail, and the two copies are
     * filled independently.
     */
    public class Children {
        @SerializedName("Id")
        public String id;
        @SerializedName("CassetteHeader")
        public String cassetteHeader;
        @SerializedName("LeadImage")
        public String leadImage;
        @SerializedName("Uid")
        public String uid;
        @SerializedName("PcUrl1")
        public String pcUrl1;
        @SerializedName("CassetteId")
        public String cassetteId;

        @SerializedName("OnlineReserveFlag")
        public String onlineReserveFlag;
        @SerializedName("ReservationPcUrl1")
        public String reservationPcUrl1;
        @SerializedName("ReservationRequestPcUrl1")
        public String reservationRequestPcUrl1;
        @SerializedName("ReservationSmartPhoneUrl1")
        public String reservationSmartPhoneUrl1;
        @SerializedName("ReservationRequestSmartPhoneUrl1")
        public String reservationRequestSmartPhoneUrl1;
        @SerializedName("OnlineReserveRequestFlag")
        public String onlineReserveRequestFlag;
    }

    public class Detail {
        @SerializedName("Image1")
        public String image1;
        @SerializedName("Image2")
        public String image2;
        @SerializedName("Copyright")
        public String copyright;
        @SerializedName("YUrl")
        public String yUrl;
        @SerializedName("PlanListUrl")
        public String planListUrl;
        @SerializedName("StationId")
        public String stationId;
        @SerializedName("RailCode")
        public String railCode;
        @SerializedName("RailName")
        public String railName;

        @SerializedName("OnlineReserveFlag")
        public String onlineReserveFlag;
        @SerializedName("ReservationPcUrl1")
        public String reservationPcUrl1;
        @SerializedName("ReservationRequestPcUrl1")
        public String reservationRequestPcUrl1;
        @SerializedName("ReservationSmartPhoneUrl1")
        public String reservationSmartPhoneUrl1;
        @SerializedName("ReservationRequestSmartPhoneUrl1")
        public String reservationRequestSmartPhoneUrl1;
        @SerializedName("OnlineReserveRequestFlag")
        public String onlineReserveRequestFlag;
        @SerializedName("YahooOfficialBusinessHour")
        public String yahooOfficialBusinessHour;
        @SerializedName("BusinessHoliday")
        public String businessHoliday;
        @SerializedName("BusinessHour")
        public String businessHour;
    }

    /**
     * Only this nested class and Geometry are static, so they can be created and passed around without a Feature
     * instance.
     */
    public static class Station implements Serializable {
        @SerializedName("Name")
        public String name;
        @SerializedName("ExitId")
        public String exitId;
        @SerializedName("Exit")
        public String exit;
        @SerializedName("SubId")
        public String subId;
        @SerializedName("Id")
        public String id;
        @SerializedName("Time")
        public String time;
        @SerializedName("Distance")
        public String distance;
        /**
         * Because Geometry is also static and Serializable, serializing a Station writes its
         * geometry along with it.
         */
        @SerializedName("Geometry")
        public Geometry geometry;
    }

    /**
     * Every list here is null, not empty, when its key is absent from the JSON, so code that
     * iterates stations, area or genres must check for null first.
     */
    public class Property {

        @SerializedName("Price")
        public String price;
        @SerializedName("Yomi")
        public String yomi;
        @SerializedName("Address")
        public String address;
        @SerializedName("Tel1")
        public String tel1;
        /** WebTopic. */
        @SerializedName("WebTopic")
        public WebTopic webTopic;
        /** Station. */
        @SerializedName("Station")
        public ArrayList<Station> stations;
        @SerializedName("Area")
        public ArrayList<Area> area;
        @SerializedName("LocoReviewCount")
        public String locoReviewCount;
        @SerializedName("Uid")
        public String uid;
        @SerializedName("CassetteId")
        public String cassetteId;
        /** Genre. */
        @SerializedName("Genre")
        public ArrayList<Genre> genres;
        @SerializedName("LeadImage")
        public String leadImage;
        @SerializedName("GovernmentCode")
        public String governmentCode;
        @SerializedName("StationInfo")
        public StationInfo stationInfo;
        @SerializedName("Detail")
        public Detail detail;
    }

    @SerializedName("Property")
    public Property property;
    /**
     * Declared as Object, so Gson fills it with whatever generic shape the JSON has, such as a
     * map, list, string or number; nothing in these classes reads its contents.
     */
    @SerializedName("Style")
    public Object style;
    @SerializedName("Geometry")
    public Geometry geometry;
    @SerializedName("Gid")
    public String gid;
    @SerializedName("Name")
    public String name;
    @SerializedName("Description")
    public String description;
    @SerializedName("Id")
    public String id;
    /**
     * Sits at the top level of the feature beside Property, not inside it, and is null when the
     * JSON has no Children key.
     */
    @SerializedName("Children")
    public ArrayList<Children> children;
}
