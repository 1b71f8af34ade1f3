package jp.co.weltalin.android.apps.transit.api.data.local;

import java.util.ArrayList;
import java.util.List;

import common.JsonName;
import common.JsonParser;

public class KeepData {

    @JsonName(value = "ResultSet")
    public ResultSet resultSet;

    @Override
    public String toString() {
        // Serializes through the same JsonParser and key mapping, so the output uses the JSON key
        // names, not the Java field names.
        return JsonParser.getInstance().toJson(this);
    }

    public class Push {
        @JsonName(value = "Title")
        public String title;
        @JsonName(value = "Image")
        public String image;
        @JsonName(value = "Description")
        public String description;
        @JsonName(value = "UpdateDate")
        public String updateDate;
        @JsonName(value = "Id")
        public String id;
    }

    public class Result {
        @JsonName(value = "Id")
        public String id;
        @JsonName(value = "Ebisu")
        public Ebisu ebisu;
        @JsonName(value = "Type")
        public String type;
        @JsonName(value = "KeepId")
        public String keepId;
        @JsonName(value = "Push")
        public Push push;
        @JsonName(value = "Gid")
        public String gid;
        @JsonName(value = "CreateTime")
        public String createTime;
        @JsonName(value = "Name")
        public String name;
        /**
         * Numeric fields keep Java's default 0 when the parser never sets them.
         */
        @JsonName(value = "KeepCount")
        public int keepCount;
        @JsonName(value = "ReviewRating")
        public float reviewRating;
        @JsonName(value = "Title")
        public String title;
        /**
         * Typed as Object so that whatever shape the server sends for this key can be read without
         * a fixed model.
         */
        @JsonName(value = "StationList")
        public Object stationList;
        @JsonName(value = "LeadImage")
        public String leadImage;
        @JsonName(value = "Description")
        public String description;
        @JsonName(value = "Telephone")
        public String telephone;
        @JsonName(value = "CampaignCode")
        public String campaignCode;
        @JsonName(value = "Link")
        public String link;
        @JsonName(value = "WebTopic")
        public WebTopic webTopic;
        @JsonName(value = "Address")
        public String address;
        @JsonName(value = "GenreList")
        public Object tmpGenreList;
        /**
         * Typed view of the genres; only set by code that converts tmpGenreList.
         */
        public Genre genreList;
        /**
         * The key is spelled "ReciveFlag" to match the server; renaming it breaks the mapping.
         */
        @JsonName(value = "ReciveFlag")
        public int reciveFlag;
        @JsonName(value = "ReviewCount")
        public int reviewCount;
        @JsonName(value = "ModifyTime")
        public String modifyTime;
        @JsonName(value = "AreaCode")
        public String areaCode;
        @JsonName(value = "Memo")
        public String memo;
        @JsonName(value = "ViewType")
        public String viewType;
        @JsonName(value = "AreaList")
        public Object areaList;
        @JsonName(value = "Attribute")
        public String attribute;
        @JsonName(value = "Ppc")
        public String ppc;
        @JsonName(value = "PpcDescription")
        public String ppcDescription;
        /**
         * Coordinates are kept as strings, exactly as received.
         */
        @JsonName(value = "Lat")
        public String lat;
        @JsonName(value = "Lon")
        public String lon;
    }

    public class ResultSet {
        @JsonName(value = "totalResultsAvailable")
        public int totalResultsAvailable;
        @JsonName(value = "totalResultsReturned")
        public int totalResultsReturned;
        @JsonName(value = "firstResultPosition")
        public int firstResultPosition;
        @JsonName(value = "Result")
        public List<Result> result;
    }

    public class Ebisu {
        @JsonName(value = "Id")
        public String id;
        @JsonName(value = "Url")
        public String url;
    }

    public class Genre {
        @JsonName(value = "Genre")
        public ArrayList<GenreItem> genres;
    }

    public class GenreItem {
        @JsonName(value = "Code")
        public String code;
        @JsonName(value = "Name")
        public String name;
    }

    public class WebTopic {
        @JsonName(value = "Score")
        public String score;
        @JsonName(value = "Label")
        public int label;
    }
}
