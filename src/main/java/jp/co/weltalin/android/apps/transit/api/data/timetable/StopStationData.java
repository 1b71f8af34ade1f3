/*
 * Binds a response with Gson that pairs a ResultInfo header with one Feature, whose Property holds
 * descriptive strings and whose StopStationList holds Station entries kept wholly as strings.
 */
package jp.co.weltalin.android.apps.transit.api.data.timetable;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class StopStationData {

    @SerializedName(value = "ResultInfo")
    public ResultInfo resultInfo;
    @SerializedName(value = "Feature")
    public Feature feature;

    public class Station {
        /**
         * These keys are lower-case, unlike StopBusData.Station, so the two Station classes cannot
         * be swapped; the Property, StopStationList and Feature key names stay capitalised.
         */
        @SerializedName(value = "arrivalTime")
        public String arrivalTime;
        @SerializedName(value = "code")
        public String code;
        @SerializedName(value = "name")
        public String name;
        @SerializedName(value = "kenCode")
        public String kenCode;
        @SerializedName(value = "areaCode")
        public String areaCode;
        @SerializedName(value = "getOff")
        public String getOff;
        @SerializedName(value = "departureTime")
        public String departureTime;
        @SerializedName(value = "getOn")
        public String getOn;
    }

    public class StopStationList {
        @SerializedName(value = "Station")
        public List<Station> station;
    }

    public class Property {
        /**
         * Property keys are lower-case as well, while Feature's own keys are capitalised, so each
         * nesting level must match the exact casing the JSON sends.
         */
        @SerializedName(value = "driveComment")
        public String driveComment;
        @SerializedName(value = "type")
        public String type;
        @SerializedName(value = "guideComment")
        public String guideComment;
        @SerializedName(value = "displayName")
        public String displayName;
        @SerializedName(value = "traffic")
        public String traffic;
    }

    public class Feature {
        @SerializedName(value = "Property")
        public Property property;
        @SerializedName(value = "StopStationList")
        public StopStationList stopStationList;
        @SerializedName(value = "Name")
        public String name;
    }
}
