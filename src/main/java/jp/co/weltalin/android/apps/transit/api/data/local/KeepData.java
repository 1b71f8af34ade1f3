/*
 * Mirrors a JSON response as plain objects bound by Gson. The root holds one ResultSet, which
 * carries three counts and a list of Result entries, and each Result may nest Ebisu, Push,
 * WebTopic and genre objects. Every field is public and is filled through its @SerializedName key,
 * so a key missing from the JSON leaves strings and objects null and numbers zero. toString turns
 * the whole tree back into JSON.
 */
package jp.co.weltalin.android.apps.transit.api.data.local;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import jp.co.weltalin.android.apps.transit.util.GsonProvider;

public class KeepData {

    @SerializedName(value = "ResultSet")
    public ResultSet resultSet;

    @Override
    public String toString() {
        // Serialises this object and everything nested in it with the shared GsonProvider.gson
        // instance, so the output uses the same key names as the input mapping.
        return GsonProvider.gson.toJson(this);
    }

    public class Push {
        @SerializedName(value = "Title")
        public String title;
        @SerializedName(value = "Image")
        public String image;
        @SerializedName(value = "Description")
        public String description;
        @SerializedName(value = "UpdateDate")
        public String updateDate;
        @SerializedName(value = "Id")
        public String id;
    }

    public class Result {
        @SerializedName(value = "Id")
        public String id;
        @SerializedName(value = "Ebisu")
        public Ebisu ebisu;
        @SerializedName(value = "Type")
        public String type;
        @SerializedName(value = "KeepId")
        public String keepId;
        @SerializedName(value = "Push")
        public Push push;
        @SerializedName(value = "Gid")
        public String gid;
        @SerializedName(value = "CreateTime")
        public String createTime;
        @SerializedName(value = "Name")
        public String name;
        @SerializedName(value = "KeepCount")
        public int keepCount;
        @SerializedName(value = "ReviewRating")
        public float reviewRating;
        @SerializedName(value = "Title")
        public String title;
        /**
         * Typed as Object, so Gson fills it with whatever generic structure the JSON holds here (a
         * map, list, string, number or boolean); callers must check its runtime type before use.
         */
        @SerializedName(value = "StationList")
        public Object stationList;
        @SerializedName(value = "LeadImage")
        public String leadImage;
        @SerializedName(value = "Description")
        public String description;
        @SerializedName(value = "Telephone")
        public String telephone;
        @SerializedName(value = "CampaignCode")
        public String campaignCode;
        @SerializedName(value = "Link")
        public String link;
        @SerializedName(value = "WebTopic")
        public WebTopic webTopic;
        @SerializedName(value = "Address")
        public String address;
        /**
         * The raw GenreList value lands here untyped, like stationList; genreList below is not
         * filled from this key.
         */
        @SerializedName(value = "GenreList")
        public Object tmpGenreList;
        public Genre genreList;
        @SerializedName(value = "ReciveFlag")
        public int reciveFlag;
        @SerializedName(value = "ReviewCount")
        public int reviewCount;
        @SerializedName(value = "ModifyTime")
        public String modifyTime;
        @SerializedName(value = "AreaCode")
        public String areaCode;
        @SerializedName(value = "Memo")
        public String memo;
        @SerializedName(value = "ViewType")
        public String viewType;
        @SerializedName(value = "AreaList")
        public Object areaList;
        @SerializedName(value = "Attribute")
        public String attribute;
        @SerializedName(value = "Ppc")
        public String ppc;
        @SerializedName(value = "PpcDescription")
        public String ppcDescription;
        /**
         * Coordinates are kept as strings exactly as received, so they must be parsed before any
         * numeric use.
         */
        @SerializedName(value = "Lat")
        public String lat;
        @SerializedName(value = "Lon")
        public String lon;
    }

    public class ResultSet {
        @SerializedName(value = "totalResultsAvailable")
        public int totalResultsAvailable;
        @SerializedName(value = "totalResultsReturned")
        public int totalResultsReturned;
        @SerializedName(value = "firstResultPosition")
        public int firstResultPosition;
        /**
         * Null when the JSON has no Result key; totalResultsReturned is read from the JSON, not
         * derived from this list's size.
         */
        @SerializedName(value = "Result")
        public List<Result> result;
    }

    public class Ebisu {
        @SerializedName(value = "Id")
        public String id;
        @SerializedName(value = "Url")
        public String url;
    }

    public class Genre {
        @SerializedName(value = "Genre")
        public ArrayList<GenreItem> genres;
    }

    public class GenreItem {
        @SerializedName(value = "Code")
        public String code;
        @SerializedName(value = "Name")
        public String name;
    }

    public class WebTopic {
        @SerializedName(value = "Score")
        public String score;
        @SerializedName(value = "Label")
        public int label;
    }
}
