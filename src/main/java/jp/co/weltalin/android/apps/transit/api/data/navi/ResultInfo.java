/*
 * Carries the basic information of a route-search result parsed by Gson, with most values kept as
 * strings. QueryInfo holds a list of Feature entries, each with a type, a Station and a position.
 * QueryInfo and Feature are static nested types, while Feature's Station is an inner class, so
 * Java-serializing a Station also writes its Feature.
 */
package jp.co.weltalin.android.apps.transit.api.data.navi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * ResultInfo(経路探索結果基本情報).
 */
public class ResultInfo implements Serializable{
    private static final long serialVersionUID = -1565377077776658988L;

    @SerializedName("EngineVer")
    public String engineVer;
    @SerializedName("ForceAverageSearch")
    public String forceAverageSearch;
    @SerializedName("WithSyrorex")
    public String withSyrorex;
    @SerializedName("Count")
    public String count;
    /**
     * Status is the only int among the top-level fields; a missing key leaves it 0.
     */
    @SerializedName("Status")
    public int status;
    @SerializedName("Copyright")
    public String copyright;
    @SerializedName("Start")
    public String start;
    @SerializedName("Total")
    public String total;
    @SerializedName("Latency")
    public String latency;
    /**
     * NaviParams.
     */
    @SerializedName("NaviParams")
    public String naviParams;
    @SerializedName("ShareUrl")
    public String shareUrl;
    @SerializedName("WebUrl")
    public String webUrl;
    @SerializedName("QueryInfo")
    public QueryInfo queryInfo;


    /**
     * QueryInfo.
     */
    public static class QueryInfo implements Serializable {
        private static final long serialVersionUID = -1565377077776968638L;

        @SerializedName("Feature")
        public List<Feature> features;



        /**
         * Feature.
         */
        public static class Feature implements Serializable {
            private static final long serialVersionUID = -1565377070006968068L;
            @SerializedName("Type")
            public String type;
            @SerializedName("Station")
            public Station station;
            /**
             * Gson builds this static nested class through its no-argument constructor, so the
             * initializer runs. The value stays -1 whenever the JSON omits Position, which tells
             * an absent position apart from 0.
             */
            @SerializedName("Position")
            public int position = -1;

            /**
             * Station.
             */
            public class Station implements Serializable {
                private static final long serialVersionUID = -1565377077776968183L;
                @SerializedName("Target")
                public int target;
            }
        }
    }
}
