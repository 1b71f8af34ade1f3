/*
 * Binds a response with Gson: a ResultInfo header and a single Feature, whose Property holds
 * departure, arrival, type and company strings and whose StopStationList holds Station entries.
 * Every Station value, times included, is kept as a string.
 */
package jp.co.weltalin.android.apps.transit.api.data.timetable;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class StopBusData {

    @SerializedName(value = "ResultInfo")
    public ResultInfo resultInfo;
    /**
     * A single object rather than a list as in BusStopAndAirportListData, so a JSON array under
     * Feature fails to bind here.
     */
    @SerializedName(value = "Feature")
    public Feature feature;

    public class Station {
        /**
         * Keys here start with a capital letter, unlike StopStationData.Station, which uses
         * lower-case keys and has no ShortName.
         */
        @SerializedName(value = "ArrivalTime")
        public String arrivalTime;
        @SerializedName(value = "Code")
        public String code;
        @SerializedName(value = "Name")
        public String name;
        @SerializedName(value = "KenCode")
        public String kenCode;
        @SerializedName(value = "ShortName")
        public String shortName;
        @SerializedName(value = "AreaCode")
        public String areaCode;
        @SerializedName(value = "GetOff")
        public String getOff;
        @SerializedName(value = "DepartureTime")
        public String departureTime;
        @SerializedName(value = "GetOn")
        public String getOn;
    }

    public class StopStationList {
        @SerializedName(value = "Station")
        public List<Station> station;
    }

    public class Property {
        @SerializedName(value = "Departure")
        public String departure;
        @SerializedName(value = "Type")
        public String type;
        @SerializedName(value = "BusCompanyName")
        public String busCompanyName;
        @SerializedName(value = "Arrival")
        public String arrival;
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
