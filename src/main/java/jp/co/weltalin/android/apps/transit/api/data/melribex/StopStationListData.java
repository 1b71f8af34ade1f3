package jp.co.weltalin.android.apps.transit.api.data.melribex;

import java.util.ArrayList;

import common.JsonField;

public class StopStationListData {
    /** Result info. */
    @JsonField(value = "ResultInfo")
    public ResultInfo resultInfo;
    /** Feature. */
    @JsonField(value = "Feature")
    public Feature feature;

    public class Feature {
        /** Rail name. */
        @JsonField(value = "RailName")
        public String railName;
        /** Directions. */
        @JsonField(value = "Directions")
        public ArrayList<Direction> directions;
        /** Stop stations. */
        @JsonField(value = "StopStations")
        public StopStations stopStations;

        /**
         * Within this class, List names the nested class below and shadows java.util.List.
         * ArrayList<List> therefore holds these station entries.
         */
        public class StopStations {
            @JsonField(value = "List")
            public ArrayList<List> list;

            public class List {
                /** Val station id. */
                @JsonField(value = "valStationId")
                public String valStationId;
                /** Val station name. */
                @JsonField(value = "valStationName")
                public String valStationName;
                /** Rescue station id. */
                @JsonField(value = "rescueStationId")
                public String rescueStationId;
                /** Rescue station name. */
                @JsonField(value = "rescueStationName")
                public String rescueStationName;
                /** Lat. */
                @JsonField(value = "lat")
                public double lat;
                /** Lon. */
                @JsonField(value = "lon")
                public double lon;
            }
        }

        /**
         * One direction of the rail line. directionValue and direction are separate string fields.
         */
        public class Direction {
            /** Rail id. */
            @JsonField(value = "railId")
            public String railId;
            /** Rail name. */
            @JsonField(value = "railName")
            public String railName;
            /** Direction value. */
            @JsonField(value = "directionValue")
            public String directionValue;
            /** Direction. */
            @JsonField(value = "direction")
            public String direction;
        }
    }
}
