/*
 * Serializable holders for one timetable entry, with its display name, type, comments and traffic
 * value, and the list of intermediate stops it passes through. Fields are public and set directly;
 * stopStations stays null until a caller assigns a list of StationData, each of which carries a
 * stop's name, code and departure and arrival times as strings.
 */
package jp.co.weltalin.android.apps.transit.api.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 時刻表駅・経由駅データ格納クラス。
 *
 */
@SuppressWarnings("ClassWithoutNoArgConstructor")
public class TimeTableStationData implements Serializable {

    /**
     * A fixed id keeps previously serialized instances readable as long as the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = -4956487330516317947L;
    /** 種別表示メッセージ。 */
    public String displayName;
    /** 種別。 */
    public String type;
    /** 運行コメント。 */
    public String driveComment;
    /** 路線概要・乗換案内文。 */
    public String guideComment;
    /** 運行情報。 */
    public int traffic = 0;
    /** 途中停車駅リスト。 */
    public ArrayList<StationData> stopStations = null;

    /**
     * 経由駅データ。
     *
     */
    @SuppressWarnings("ClassWithoutNoArgConstructor")
    public static class StationData implements Serializable {

        /**
         * The nested class has its own fixed id because it is serialized as an element of
         * stopStations.
         */
        private static final long serialVersionUID = 1982708600104974378L;
        /** 経由駅駅名。 */
        public String name;
        /** 経由駅駅コード。 */
        public String code;
        /** 乗車時刻。 */
        public String departureTime;
        /** 降車時刻。 */
        public String arrivalTime;

    }

}
