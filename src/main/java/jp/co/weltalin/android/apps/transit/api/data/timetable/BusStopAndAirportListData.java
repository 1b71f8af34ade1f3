/*
 * Binds a list response with Gson: a ResultInfo header plus a list of Feature entries, each with
 * Name, Code and Yomi strings.
 */
package jp.co.weltalin.android.apps.transit.api.data.timetable;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class BusStopAndAirportListData {

    @SerializedName(value = "ResultInfo")
    public ResultInfo resultInfo;
    @SerializedName(value = "Feature")
    public List<Feature> features;

    public class Feature {
        @SerializedName(value = "Name")
        public String name;
        @SerializedName(value = "Code")
        public String code;
        @SerializedName(value = "Yomi")
        public String yomi;
    }
}
