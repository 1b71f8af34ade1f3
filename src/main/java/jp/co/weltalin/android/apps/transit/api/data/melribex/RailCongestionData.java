/*
 * Holds a rail congestion response in two shapes. ResultInfo and Feature are mapped by Gson.
 * Feature keeps raw per-station records with every value as a string, plus Factor lists grouped
 * under keys. FormattedData has no SerializedName key and nests maps: upList and downList map keys
 * to DateData, which maps keys to TimeData, which holds per-station maps. LinkedHashMap is used
 * throughout, so iteration follows insertion order.
 */
package jp.co.weltalin.android.apps.transit.api.data.melribex;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import com.google.gson.annotations.SerializedName;

import jp.co.weltalin.android.apps.transit.api.data.ResponseData.ResultInfo;

public class RailCongestionData {
    /** Result info. */
    @SerializedName(value = "ResultInfo")
    public ResultInfo resultInfo;
    /** Feature. */
    @SerializedName(value = "Feature")
    public Feature feature;
    /** Format data. */
    public FormattedData formattedData;

    /** Max level. */
    public static final int MAX_LEVEL = 3;
    /** Min level for display. */
    public static final int MIN_LEVEL_FOR_DISPLAY = 2;

    /**
     * This class is static nested, so it can be created without a RailCongestionData instance.
     * Every collection starts empty, never null.
     */
    public static class FormattedData {
        /**
         * isError starts false, so a new FormattedData reads as successful with empty maps until
         * something sets it.
         */
        public boolean isError = false;
        /** Up list. */
        public LinkedHashMap<String, DateData> upList = new LinkedHashMap<String, DateData>();
        /** Down list. */
        public LinkedHashMap<String, DateData> downList = new LinkedHashMap<String, DateData>();
        /** Factors. */
        public LinkedHashMap<String, FactorData> factors = new LinkedHashMap<String, FactorData>();

        public static class DateData {
            /** Time list. */
            public LinkedHashMap<String, TimeData> timeList = new LinkedHashMap<String, TimeData>();
        }

        public static class TimeData {
            /** Max level. */
            public int maxLevel = 0;
            /** Station list. */
            public SparseArray<LinkedHashMap<String, String>> stationList = new SparseArray<LinkedHashMap<String, String>>();
        }

        /**
         * Each list starts empty, so a key with no factors still yields lists rather than null.
         */
        public static class FactorData {
            public ArrayList<String> queryList = new ArrayList<String>();
            public ArrayList<String> landmarkList = new ArrayList<String>();
            public ArrayList<String> hashtagList = new ArrayList<String>();
        }
    }

    /**
     * Unlike FormattedData, Feature and its classes are non-static inner classes, so each instance
     * belongs to an enclosing object.
     */
    public class Feature {
        /** Display days. */
        @SerializedName(value = "DisplayDays")
        public int displayDays;
        /** Result. */
        @SerializedName(value = "Result")
        public ArrayList<Result> result;
        /** Factors. */
        @SerializedName(value = "Factors")
        public LinkedHashMap<String, ArrayList<Factor>> factors;

        /**
         * Every field is kept as the string sent, including ones such as level, congestionRate and
         * predictSearchNum.
         */
        public class Result {
            /** Record id. */
            @SerializedName(value = "recordID")
            public String recordID;
            /** Congestion rate. */
            @SerializedName(value = "congestionRate")
            public String congestionRate;
            /** Rescue id. */
            @SerializedName(value = "rescueID")
            public String rescueID;
            /** Line name. */
            @SerializedName(value = "railName")
            public String railName;
            /** Rail id. */
            @SerializedName(value = "railID")
            public String railID;
            /** Range id. */
            @SerializedName(value = "rangeID")
            public String rangeID;
            /** Congestion level. */
            @SerializedName(value = "level")
            public String level;
            /** Predict past day. */
            @SerializedName(value = "predictPastDay")
            public String predictPastDay;
            /** Predict search num. */
            @SerializedName(value = "predictSearchNum")
            public String predictSearchNum;
            /** Direction. */
            @SerializedName(value = "direction")
            public String direction;
            /** Start time. */
            @SerializedName(value = "startTime")
            public String startTime;
            /** End time. */
            @SerializedName(value = "endTime")
            public String endTime;
            /** Station id. */
            @SerializedName(value = "stationID")
            public String stationID;
            /** Station name. */
            @SerializedName(value = "stationName")
            public String stationName;
        }

        /**
         * hashNum is also a string; query, landmark and hashtag each sit beside a list of the same
         * kind in FactorData.
         */
        public class Factor {
            /** Station id. */
            @SerializedName(value = "stationID")
            public String stationID;
            /** Target date. */
            @SerializedName(value = "targetDate")
            public String targetDate;
            /** gid. */
            @SerializedName(value = "gid")
            public String gid;
            /** query. */
            @SerializedName(value = "query")
            public String query;
            /** landmark. */
            @SerializedName(value = "landmark")
            public String landmark;
            /** hashtag. */
            @SerializedName(value = "hashtag")
            public String hashtag;
            /** HashNum. */
            @SerializedName(value = "hashNum")
            public String hashNum;
        }
    }
}
