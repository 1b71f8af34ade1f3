/*
 * Gson model for a stop-station list response. It holds the shared ResultInfo and a Feature with a
 * rail name, a list of Direction entries and a StopStations wrapper around a list of stations.
 * Each station pairs a val id and name with a rescue id and name, plus numeric latitude and
 * longitude. Every other value stays a string.
 */
package jp.co.weltalin.android.apps.transit.api.data.melribex;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

import jp.co.weltalin.android.apps.transit.api.data.ResponseData.ResultInfo;

public class StopStationListData {
    /** Result info. */
    @SerializedName(value = "ResultInfo")
    public ResultInfo resultInfo;
    /** Feature. */
    @SerializedName(value = "Feature")
    public Feature feature;

    public class Feature {
        /** Rail name. */
        @SerializedName(value = "RailName")
        public String railName;
        /** Directions. */
        @SerializedName(value = "Directions")
        public ArrayList<Direction> directions;
        /** Stop stations. */
        @SerializedName(value = "StopStations")
        public StopStations stopStations;

        public class StopStations {
            /**
             * The JSON key "List" maps to a nested class also named List. That class hides
             * java.util.List inside this class, so code here must qualify the collection
             * interface.
             */
            @SerializedName(value = "List")
            public ArrayList<List> list;

            public class List {
                /** Val station id. */
                @SerializedName(value = "valStationId")
                public String valStationId;
                /** Val station name. */
                @SerializedName(value = "valStationName")
                public String valStationName;
                /** Rescue station id. */
                @SerializedName(value = "rescueStationId")
                public String rescueStationId;
                /** Rescue station name. */
                @SerializedName(value = "rescueStationName")
                public String rescueStationName;
                /** Lat. */
                @SerializedName(value = "lat")
                public double lat;
                /** Lon. */
                @SerializedName(value = "lon")
                public double lon;
            }
        }

        /**
         * Each Direction keeps directionValue and direction as separate strings for one rail id.
         */
        public class Direction {
            /** Rail id. */
            @SerializedName(value = "railId")
            public String railId;
            /** Rail name. */
            @SerializedName(value = "railName")
            public String railName;
            /** Direction value. */
            @SerializedName(value = "directionValue")
            public String directionValue;
            /** Direction. */
            @SerializedName(value = "direction")
            public String direction;
        }
    }
}
