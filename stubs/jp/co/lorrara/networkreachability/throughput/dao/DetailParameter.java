/*
 * Stand-in for the network-measurement SDK's speed parameter (not in the tree nor served): one
 * measurement (network type, download 0 / upload 1, step 0 engine / 1 file download), its engine
 * arguments or file URL, and the throughput that lets the next step run.
 */
package jp.co.lorrara.networkreachability.throughput.dao;

import org.json.JSONObject;

public final class DetailParameter {
    public final int primaryId;
    public final int secondaryId;
    public final int step;
    public final String detailId;
    public final String args;
    public final String downloadUrl;
    public final double minThroughput;

    public DetailParameter(JSONObject json) {
        primaryId = json.optInt("primary_id");
        secondaryId = json.optInt("secondary_id");
        step = json.optInt("step");
        detailId = json.optString("detail_id", null);
        args = json.optString("args", null);
        downloadUrl = json.optString("download_url", null);
        minThroughput = json.optDouble("min_throughput", 0.0);
    }

    public String getArgs() {
        return args;
    }

    public boolean isSatisfied(Double throughput) {
        return throughput != null && throughput >= minThroughput;
    }
}
