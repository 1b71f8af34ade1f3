/*
 * Holds the header shared by the timetable responses, bound by Gson; StopBusData, StopStationData
 * and BusStopAndAirportListData each embed it, and absent numeric keys read as zero.
 */
package jp.co.weltalin.android.apps.transit.api.data.timetable;

import com.google.gson.annotations.SerializedName;

public class ResultInfo {
    @SerializedName(value = "Count")
    public int count;
    @SerializedName(value = "Description")
    public String description;
    @SerializedName(value = "Copyright")
    public String copyright;
    @SerializedName(value = "Status")
    public int status;
    @SerializedName(value = "Start")
    public int start;
    @SerializedName(value = "Total")
    public int total;
    @SerializedName(value = "Latency")
    public float latency;
}
