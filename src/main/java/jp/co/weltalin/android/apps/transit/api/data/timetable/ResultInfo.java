package jp.co.weltalin.android.apps.transit.api.data.timetable;

import common.JsonName;

/**
 * Shared header for the timetable responses. Status is numeric here, while CloudRevisionData keeps
 * Status as a string.
 */
public class ResultInfo {
    @JsonName(value = "Count")
    public int count;
    @JsonName(value = "Description")
    public String description;
    @JsonName(value = "Copyright")
    public String copyright;
    @JsonName(value = "Status")
    public int status;
    @JsonName(value = "Start")
    public int start;
    @JsonName(value = "Total")
    public int total;
    @JsonName(value = "Latency")
    public float latency;
}
