package jp.co.weltalin.android.apps.transit.api.data.melribex;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import common.JsonField;

public class RailCongestionData {
    /** Result info. */
    @JsonField(value = "ResultInfo")
    public ResultInfo resultInfo;
    /** Feature. */
    @JsonField(value = "Feature")
    public Feature feature;
    /** Format data. */
    public FormattedData formattedData;

    /** Max level. */
    public static final int MAX_LEVEL = 3;
    /** Min level for display. */
    public static final int MIN_LEVEL_FOR_DISPLAY = 2;

    /**
     * LinkedHashMap keeps insertion order, so dates, times and factors iterate in the order they
     * were added. Every collection starts empty, never null.
     */
    public static class FormattedData {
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

        public static class FactorData {
            public ArrayList<String> queryList = new ArrayList<String>();
            public ArrayList<String> landmarkList = new ArrayList<String>();
            public ArrayList<String> hashtagList = new ArrayList<String>();
        }
    }

    public class Feature {
        /** Display days. */
        @JsonField(value = "DisplayDays")
        public int displayDays;
        /** Result. */
        @JsonField(value = "Result")
        public ArrayList<Result> result;
        /** Factors. */
        @JsonField(value = "Factors")
        public LinkedHashMap<String, ArrayList<Factor>> factors;

        public class Result {
            /** Record id. */
            @JsonField(value = "recordID")
            public String recordID;
            /** Congestion rate. */
            @JsonField(value = "congestionRate")
            public String congestionRate;
            /** Rescue id. */
            @JsonField(value = "rescueID")
            public String rescueID;
            /** Line name. */
            @JsonField(value = "railName")
            public String railName;
            /** Rail id. */
            @JsonField(value = "railID")
            public String railID;
            /** Range id. */
            @JsonField(value = "rangeID")
            public String rangeID;
            /** Congestion level. */
            @JsonField(value = "level")
            public String level;
            /** Predict past day. */
            @JsonField(value = "predictPastDay")
            public String predictPastDay;
            /** Predict search num. */
            @JsonField(value = "predictSearchNum")
            public String predictSearchNum;
            /** Direction. */
            @JsonField(value = "direction")
            public String direction;
            /** Start time. */
            @JsonField(value = "startTime")
            public String startTime;
            /** End time. */
            @JsonField(value = "endTime")
            public String endTime;
            /** Station id. */
            @JsonField(value = "stationID")
            public String stationID;
            /** Station name. */
            @JsonField(value = "stationName")
            public String stationName;
        }

        public class Factor {
            /** Station id. */
            @JsonField(value = "stationID")
            public String stationID;
            /** Target date. */
            @JsonField(value = "targetDate")
            public String targetDate;
            /** gid. */
            @JsonField(value = "gid")
            public String gid;
            /** query. */
            @JsonField(value = "query")
            public String query;
            /** landmark. */
            @JsonField(value = "landmark")
            public String landmark;
            /** hashtag. */
            @JsonField(value = "hashtag")
            public String hashtag;
            /** HashNum. */
            @JsonField(value = "hashNum")
            public String hashNum;
        }
    }
}
