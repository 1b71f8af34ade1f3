package jp.co.weltalin.android.apps.transit.api.data.timetable;

import java.util.List;

import common.JsonName;

public class StopBusData {

    @JsonName(value = "ResultInfo")
    public ResultInfo resultInfo;
    /**
     * "Feature" is read as one object here, not as a list.
     */
    @JsonName(value = "Feature")
    public Feature feature;

    /**
     * Station keys are upper camel case, such as "ArrivalTime". StopStationData uses lower camel
     * case for the same fields, so these classes cannot be swapped.
     */
    public class Station {
        @JsonName(value = "ArrivalTime")
        public String arrivalTime;
        @JsonName(value = "Code")
        public String code;
        @JsonName(value = "Name")
        public String name;
        @JsonName(value = "KenCode")
        public String kenCode;
        @JsonName(value = "ShortName")
        public String shortName;
        @JsonName(value = "AreaCode")
        public String areaCode;
        @JsonName(value = "GetOff")
        public String getOff;
        /**
         * Times, along with GetOn and GetOff, are kept as strings, exactly as received.
         */
        @JsonName(value = "DepartureTime")
        public String departureTime;
        @JsonName(value = "GetOn")
        public String getOn;
    }

    public class StopStationList {
        @JsonName(value = "Station")
        public List<Station> station;
    }

    public class Property {
        @JsonName(value = "Departure")
        public String departure;
        @JsonName(value = "Type")
        public String type;
        @JsonName(value = "BusCompanyName")
        public String busCompanyName;
        @JsonName(value = "Arrival")
        public String arrival;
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
