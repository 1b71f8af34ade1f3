/*
 * Gson model for a vote-count response. It holds the shared ResultInfo and a Feature with two
 * integer settings and a list of Result entries. Each Result pairs a delay type with its count.
 */
package jp.co.weltalin.android.apps.transit.api.data.melribex;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

import jp.co.weltalin.android.apps.transit.api.data.ResponseData.ResultInfo;

public class MelribexVoteGetData {
    /** Result info data. */
    @SerializedName(value = "ResultInfo")
    public ResultInfo resultInfo;
    /** Feature. */
    @SerializedName(value = "Feature")
    public Feature feature;

    public class Feature {
        /** Count interval. */
        @SerializedName(value = "CountInterval")
        public int countInterval;
        /** Vote limit time. */
        @SerializedName(value = "VoteLimitTime")
        public int voteLimitTime;
        /** Result. */
        @SerializedName(value = "Results")
        public ArrayList<Result> results;
    }

    public class Result {
        /** Delay type. */
        @SerializedName(value = "delayType")
        public String delayType;
        /** Count. */
        @SerializedName(value = "count")
        public String count;
    }
}
