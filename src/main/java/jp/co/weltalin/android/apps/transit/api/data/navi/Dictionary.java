/*
 * Holds a list of station entries parsed by Gson, each with its codes, flags, coordinates and a
 * numeric type. The type drives the helper checks: isBus tests four bus bits with bitwise AND,
 * while isWalk and isLandmark need an exact match, and hasInfo combines exact matches with isBus.
 * Station and its nested Geometry are non-static inner classes. Java-serializing them therefore
 * also writes the enclosing Station and Dictionary, which are Serializable too. toString renders
 * the whole object as JSON.
 */
package jp.co.weltalin.android.apps.transit.api.data.navi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import jp.co.weltalin.android.apps.transit.util.GsonProvider;

/**
 * dictionaryクラス.
 */
public class Dictionary implements Serializable {
    /**
     * Fixed, so Java-serialized copies stay readable while the field layout stays compatible;
     * changing it makes older serialized data fail to load.
     */
    private static final long serialVersionUID = -1565377077776969968L;

    /** Station->地点データ. */
    @SerializedName("Station")
    public List<Station> stations;

    /**
     * Station(地点情報).
     */
    public class Station implements Serializable {
        private static final long serialVersionUID = -1565377077776966548L;

        @SerializedName("Id")
        public String id;
        @SerializedName("Name")
        public String name;
        @SerializedName("Type")
        public int type;
        @SerializedName("JALDPAirportCode")
        public String jalDpAirportCode;
        @SerializedName("ANADPAirportCode")
        public String anaDpAirportCode;
        @SerializedName("Entrance")
        public String entrance;
        @SerializedName("StationCode")
        public String stationCode;
        @SerializedName("NearStationCode")
        public String nearStationCode;
        @SerializedName("GuideMapCode")
        public String guideMapCode;
        @SerializedName("AreaCode")
        public String areaCode;
        @SerializedName("Gid")
        public String gid;
        @SerializedName("Geometry")
        public Geometry geometry;
        @SerializedName("Yomi")
        public String yomi;
        @SerializedName("ShortAddress")
        public String shortAddress;
        @SerializedName("AirportCode")
        public String airportCode;
        @SerializedName("EntranceCode")
        public String entranceCode;
        @SerializedName("BusStopGuideMapCode")
        public int busStopGuideMapCode;
        @SerializedName("GuidePointCoordinates")
        public String guidePointCoordinates;
        @SerializedName("GuidePointLevel")
        public int guidePointLevel;
        @SerializedName("NearStationCoordinates")
        public String nearStationCoordinates;
        @SerializedName("SecTime")
        public String secTime;
        @SerializedName("NearStationName")
        public String nearStationName;
        @SerializedName("GovernmentCode")
        public String governmentCode;
        @SerializedName("HasExitGuidance")
        public boolean hasExitGuidance;
        @SerializedName("HasPublicity")
        public boolean hasPublicity;
        @SerializedName("HasWellfareFacilities")
        public boolean hasWellfareFacilities;
        @SerializedName("ExistPublisher")
        public boolean existPublisher;

        /**
         * 情報の有無.
         *
         * @return boolean
         */
        public boolean hasInfo() {
            // Exact matches on 1 and 2, the train and flight values of NaviConst.StationType, or
            // any bus bit through isBus. So type 36 (4 | 32) counts, while a combined 3 (1 | 2)
            // does not, since it equals neither 1 nor 2 and has no bus bit.
            return type == 1 || type == 2 || type == 32 || isBus();
        }

        /**
         *  Geometry.
         */
        public class Geometry implements Serializable {
            private static final long serialVersionUID = -156537707884668L;
            @SerializedName("Type")
            public String type;
            @SerializedName("Coordinates")
            public String coordinates;
        }

        /**
         * Busか否か.
         *
         * @return boolean
         */
        public boolean isBus(){
            // Bit tests, not equality, so any combined type carrying one of the bits 4, 32, 64 or
            // 256 counts as a bus; for example, 48 (16 | 32) is a bus.
            return (type & NaviConst.StationType.STATION_SHUTTLE_BUS) != 0
                    || (type & NaviConst.StationType.STATION_BUS) != 0
                    || (type & NaviConst.StationType.STATION_FAST_BUS) != 0
                    || (type & NaviConst.StationType.STATION_MIDNIGHT_BUS) != 0;
        }

        /**
         * 徒歩か否か.
         *
         * @return boolean
         */
        public boolean isWalk(){
            // Equality, unlike isBus, so 48 (16 | 32) is not a walk even though it has the walk
            // bit 16.
            return type == NaviConst.StationType.STATION_WALK;
        }

        /**
         * LandMarkか否か.
         *
         * @return boolean
         */
        public boolean isLandmark() {
            return type == NaviConst.StationType.STATION_LANDMARK;
        }

    }

    @Override
    public String toString() {
        // Serializes this Dictionary with every Station through the shared Gson instance, so the
        // string grows with the whole station list.
        return GsonProvider.gson.toJson(this);
    }
}
