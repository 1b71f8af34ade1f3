package jp.co.weltalin.android.apps.transit.api.data.navi;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 経路探索に使用する定数諸々の定数.
 */
public final class NaviConst {

    /**
     * 駅タイプ種別.
     */
    @IntDef({TrafficType.TRAFFIC_TRAIN, TrafficType.TRAFFIC_FLIGHT, TrafficType.TRAFFIC_SHUTTLE_BUS,
            TrafficType.TRAFFIC_SHIP, TrafficType.TRAFFIC_BUS, TrafficType.TRAFFIC_FAST_BUS,
            TrafficType.TRAFFIC_WALK, TrafficType.TRAFFIC_LANDMARK, TrafficType.TRAFFIC_MIDNIGHT_BUS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TrafficTypes { }
    /**
     * 探索タイプ.
     */
    public static final class TrafficType {
        /** TRAFFIC_TRAIN. */
        public static final int TRAFFIC_TRAIN = 1;
        /** TRAFFIC_FLIGHT. */
        public static final int TRAFFIC_FLIGHT = 2;
        /** TRAFFIC_SHUTTLE_BUS. */
        public static final int TRAFFIC_SHUTTLE_BUS = 4;
        /** TRAFFIC_SHIP. */
        public static final int TRAFFIC_SHIP = 8;
        /** TRAFFIC_BUS. */
        public static final int TRAFFIC_BUS = 32;
        /** TRAFFIC_FAST_BUS. */
        public static final int TRAFFIC_FAST_BUS = 64;
        /** TRAFFIC_WALK. */
        public static final int TRAFFIC_WALK = 16;
        /** TRAFFIC_LANDMARK. */
        public static final int TRAFFIC_LANDMARK = 128;
        /** TRAFFIC_MIDNIGHT_BUS. */
        public static final int TRAFFIC_MIDNIGHT_BUS = 256;
    }
    /**
     * 停車種別.
     */
    public static final class TimeType {
        /** :TIMETABLE_INTERVAL. */
        public static final String TIMETABLE_INTERVAL = "Interval";
        /** TIMETABLE_TIMETABLE. */
        public static final String TIMETABLE_TIMETABLE ="Timetable" ;
        /** TIMETABLE_AVERAGE. */
        public static final String TIMETABLE_AVERAGE = "Average";
        /** TIMETABLE_OUTSIDE. */
        public static final String TIMETABLE_OUTSIDE = "Outside";
        /** TIMETABLE_NONE. */
        public static final String TIMETABLE_NONE = "None";

    }
    /**
     * 車両種別.
     */
    public static final class TrainDoorType {
        /** TRAIN_DOOR_TYPE_LEFT. */
        public static final String TRAIN_DOOR_TYPE_LEFT = "左";
        /** TRAIN_DOOR_TYPE_RIGHT. */
        public static final String TRAIN_DOOR_TYPE_RIGHT = "右";
        /** TRAIN_DOOR_TYPE_BOTH. */
        public static final String TRAIN_DOOR_TYPE_BOTH = "両方";
    }
    /**
     * 車種別.
     */
    public static final class TrainCarType {
        /** TRAIN_CAR_TYPE_FRONT. */
        public static final String TRAIN_CAR_TYPE_FRONT = "前";
        /** TRAIN_CAR_TYPE_MIDDLE. */
        public static final String TRAIN_CAR_TYPE_MIDDLE = "中";
        /** TRAIN_CAR_TYPE_BACK. */
        public static final String TRAIN_CAR_TYPE_BACK = "後";
    }
    /**
     * 駅種別.
     */
    public static final class StationType {
        /** STATION_TRAIN. */
        public static final int STATION_TRAIN = 1;
        /** STATION_FLIGHT. */
        public static final int STATION_FLIGHT = 2;
        /** STATION_SHUTTLE_BUS. */
        public static final int STATION_SHUTTLE_BUS = 4;
        /** STATION_SHIP. */
        public static final int STATION_SHIP = 8;
        /** STATION_BUS. */
        public static final int STATION_BUS = 32;
        /** STATION_FAST_BUS. */
        public static final int STATION_FAST_BUS = 64;
        /** STATION_WALK. */
        public static final int STATION_WALK = 16;
        /** STATION_LANDMARK. */
        public static final int STATION_LANDMARK = 128;
        /** STATION_MIDNIGHT_BUS. */
        public static final int STATION_MIDNIGHT_BUS = 256;
    }
    /**
     * ExpTimetableTrainType.
     */
    public static final class ExpressSeatType {
        /** SEAT_TYPE_FREE. */
        public static final String SEAT_TYPE_FREE = "Free";
        /** SEAT_TYPE_RESERVED. */
        public static final String SEAT_TYPE_RESERVED = "Reserved";
        /** SEAT_TYPE_GREEN. */
        public static final String SEAT_TYPE_GREEN = "Green";
    }
    /**
     * 運行情報種別.
     */
    public static final class MelribexDataCode {
        /** STATUS_STOP. */
        public static final String STATUS_STOP = "000200010001";
        /** STATUS_RESTART. */
        public static final String STATUS_RESTART = "000200010002";
        /** STATUS_DELAY. */
        public static final String STATUS_DELAY = "000200010003";
        /** STATUS_STATUS. */
        public static final String STATUS_STATUS = "000200010004";
        /** STATUS_NORMAL. */
        public static final String STATUS_NORMAL = "000200010005";
        /** STATUS_CHANGE. */
        public static final String STATUS_CHANGE = "000200010006";
        /** STATUS_ETC. */
        public static final String STATUS_ETC = "000200010099";
        /** STATUS_TRAFFIC_INFO. */
        public static final String STATUS_TRAFFIC_INFO = "000200049001";
        /** STATUS_AREA_WARN_INFO. */
        public static final String STATUS_AREA_WARN_INFO = "000200049002";
    }
    /**
     * 割り込み種別.
     */
    public static final class AssignInst {
        /** SEARCH_ALL. */
        public static final int SEARCH_ALL = 1;
        /** SEARCH_AFTER. */
        public static final int SEARCH_AFTER = 2;
        /** SEARCH_BEFORE. */
        public static final int SEARCH_BEFORE = 4;
        /** REPLACE. */
        public static final int REPLACE = 8;
    }

    /**
     * 駅のステータス(乗り換え情報).
     */
    public static final class StationState {
        /** STATE_NORMAL. */
        public static final int STATE_NORMAL = 0;
        /** STATE_RETURN. */
        public static final int STATE_RETURN = 1;
        /** STATE_NORIIRE. */
        public static final int STATE_NORIIRE = 2;
        /** STATE_TUUKA. */
        public static final int STATE_TUUKA = 4;
    }

    /**
     * レールカテゴリー.
     */
    public static final class RailCategory {

        /** KINTETSU. */
        public static final String KINTETSU = "2";
        /** KEISEI_SKY_LINER. */
        public static final String KEISEI_SKY_LINER = "1";
    }

    /**
     * 経路探索エラーコード定数.
     */
    public static final class NaviSearchErrorCode {
        /** CANNOT_ROUTE_SEARCH. */
        public static final int CANNOT_ROUTE_SEARCH   = 3900004;
        /** 時刻表不正. */
        public static final int NOT_EXIST_TIME_TABLE  = 3900017;
        /** タイムアウト. */
        public static final int TIME_OUT              = 3900018;
    }
}
