package jp.co.weltalin.android.apps.transit.api.data.timetable;

import java.util.List;

import common.JsonName;

public class StopStationData {

    @JsonName(value = "ResultInfo")
    public ResultInfo resultInfo;
    @JsonName(value = "Feature")
    public Feature feature;

    /**
     * Station and Property keys are lower camel case, such as "arrivalTime". "StopStationList",
     * "Station", "Property" and "Name" stay upper camel case, and each must match the server
     * exactly.
     */
    public class Station {
        @JsonName(value = "arrivalTime")
        public String arrivalTime;
        @JsonName(value = "code")
        public String code;
        @JsonName(value = "name")
        public String name;
        @JsonName(value = "kenCode")
        public String kenCode;
        @JsonName(value = "areaCode")
        public String areaCode;
        @JsonName(value = "getOff")
        public String getOff;
        @JsonName(value = "departureTime")
        public String departureTime;
        @JsonName(value = "getOn")
        public String getOn;
    }

    /**
     * A missing "Station" key leaves the list null.
     */
    public class StopStationList {
        @JsonName(value = "Station")
        public List<Station> station;
    }

    public class Property {
        @JsonName(value = "driveComment")
        public String driveComment;
        @JsonName(value = "type")
        public String type;
        @JsonName(value = "guideComment")
        public String guideComment;
        @JsonName(value = "displayName")
        public String displayName;
        @JsonName(value = "traffic")
        public String traffic;
    }

    public class Feature {
        @JsonName(value = "Property")
        public Property property;
        @JsonName(value = "StopStationList")
        public StopStationList stopStationList;
        @JsonName(value = "Name")
        public String name;
    }
}
