package jp.co.weltalin.android.apps.transit.api.data.melribex;

import java.util.ArrayList;

import common.JsonField;

public class MelribexVoteGetData {
    /** Result info data. */
    @JsonField(value = "ResultInfo")
    public ResultInfo resultInfo;
    /** Feature. */
    @JsonField(value = "Feature")
    public Feature feature;

    public class Feature {
        /** Count interval. */
        @JsonField(value = "CountInterval")
        public int countInterval;
        /** Vote limit time. */
        @JsonField(value = "VoteLimitTime")
        public int voteLimitTime;
        /** Result. */
        @JsonField(value = "Results")
        public ArrayList<Result> results;
    }

    public class Result {
        /** Delay type. */
        @JsonField(value = "delayType")
        public String delayType;
        /** Count. */
        @JsonField(value = "count")
        public String count;
    }
}
