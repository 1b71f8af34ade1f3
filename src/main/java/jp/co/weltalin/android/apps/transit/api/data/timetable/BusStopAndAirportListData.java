package jp.co.weltalin.android.apps.transit.api.data.timetable;

import java.util.List;

import common.JsonName;

public class BusStopAndAirportListData {

    @JsonName(value = "ResultInfo")
    public ResultInfo resultInfo;
    /**
     * Here "Feature" is a list, while StopBusData and StopStationData read the same key as a
     * single object.
     */
    @JsonName(value = "Feature")
    public List<Feature> features;

    public class Feature {
        @JsonName(value = "Name")
        public String name;
        @JsonName(value = "Code")
        public String code;
        @JsonName(value = "Yomi")
        public String yomi;
    }
}
