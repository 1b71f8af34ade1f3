package jp.co.weltalin.android.apps.transit.api.data;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.util.DateUtils;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;
import jp.co.weltalin.android.apps.transit.util.navi.NaviRouteUtils;

/**
 * 時刻表（駅の方面別またはバス停の行先別）の1件。マイ時刻表には Bundle に入れて保存され、
 * 登録 API の TimetableInfo と相互に変換される。date は yyyyMMdd で、空は日付指定なし。
 */
public class TimeTableData implements Serializable {

    /** 指定日が今日より前か、今日（指定なしを含む）か、後か。 */
    public enum DateStatus {
        Past,
        Today,
        Future
    }

    /** 1本の発車。minute が -1 のものは発車なしを表す。 */
    public static class TimeData implements Serializable {
        public int minute = -1;
        public int arrivalHour;
        public int arrivalMinute;
        public String kindId;
        public String destId;
        public String diaId;
        public List<String> realtimeTrainDiaIds;
        /** 始発駅から発車するか。 */
        public boolean firstStation;
        /** 列車名（号数を含む）。空なら種別名を表示する。 */
        public String trainName;
        /** 発車番線。 */
        public String trackNum;
        /** 列車を指す番号。 */
        public int lineId;
        /** 事業者の列車番号。 */
        public String vendorTrainId;
        /** 臨時便か。 */
        public boolean extraLine;
        /** 注意事項。あれば「*」を付ける。 */
        public String preCautionalComment;
        public String virtualDiaComment;
        public String carId;
        /** 両数。 */
        public String numOfCar;
        public GreenCar greenCar;
        /** 深夜バスか。 */
        private boolean midNightRouteBus;

        public boolean getMidNightRouteBus() {
            return midNightRouteBus;
        }
    }

    /** 種別または行先の表示情報。info は名前、mark は時刻に添える略記、color は文字色（#RRGGBB）。 */
    public static class TypeInfo implements Serializable {
        public String id;
        public String info;
        public String color;
        private String mark;

        public String getMark() {
            return mark;
        }
    }

    /** 車両の種類（carId の車両の名前）。 */
    public static class CarInfo implements Serializable {
        public String id;
        public String cartype;
    }

    /** 時（0時台以降は24時以降で表す）ごとの発車。 */
    private LinkedHashMap<Integer, ArrayList<TimeData>> departure;
    private Long infoId;
    private int traffic;
    private String code;
    private String tc;
    private String toName;
    private String arrivalName;
    private String gId;
    private String name;
    private String direction;
    private String railName;
    private String color;
    private String busCompanyName;
    private String date;
    /** 日付の曜日種別（0 は未設定）。 */
    private int dateKind;
    /** API が答えた運行日の曜日区分（"1", "2", "4"）。 */
    public String driveDayKind;
    /** The kinds, destinations and bus routes left out; none by default, so every departure is shown. */
    private ArrayList<String> filterKind = new ArrayList<>();
    private ArrayList<String> filterDest = new ArrayList<>();
    private Set<String> filterKindAndDest = new HashSet<>();
    private ArrayList<TypeInfo> kindInfo;
    private ArrayList<TypeInfo> destInfo;
    private ArrayList<CarInfo> carInfo;
    private String railId;
    private String dirRangeId;

    public Long getInfoId() {
        return infoId;
    }

    public void setInfoId(Long infoId) {
        this.infoId = infoId;
    }

    public int getTraffic() {
        return traffic;
    }

    public void setTraffic(int traffic) {
        this.traffic = traffic;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTc() {
        return tc;
    }

    public void setTc(String tc) {
        this.tc = tc;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public String getArrivalName() {
        return arrivalName;
    }

    public void setArrivalName(String arrivalName) {
        this.arrivalName = arrivalName;
    }

    public String getGId() {
        return gId;
    }

    public void setGId(String gId) {
        this.gId = gId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getRailName() {
        return railName;
    }

    public void setRailName(String railName) {
        this.railName = railName;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getBusCompanyName() {
        return busCompanyName;
    }

    public void setBusCompanyName(String busCompanyName) {
        this.busCompanyName = busCompanyName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getDateKind() {
        return dateKind;
    }

    public void setDateKind(int dateKind) {
        this.dateKind = dateKind;
    }

    /** 時刻表の曜日種別: API が答えた運行日の曜日区分（driveDayKind）。 */
    public String getKind() {
        return driveDayKind;
    }

    public void setKind(String kind) {
        this.driveDayKind = kind;
    }

    public ArrayList<String> getFilterKind() {
        return filterKind;
    }

    public void setFilterKind(ArrayList<String> filterKind) {
        this.filterKind = filterKind;
    }

    public ArrayList<String> getFilterDest() {
        return filterDest;
    }

    public void setFilterDest(ArrayList<String> filterDest) {
        this.filterDest = filterDest;
    }

    public Set<String> getFilterKindAndDest() {
        return filterKindAndDest;
    }

    public void setFilterKindAndDest(Set<String> filterKindAndDest) {
        // Kept as a HashSet, so the value stays serializable whatever set is handed in.
        this.filterKindAndDest = filterKindAndDest == null ? null : new HashSet<>(filterKindAndDest);
    }

    public ArrayList<TypeInfo> getKindInfo() {
        return kindInfo;
    }

    public void setKindInfo(ArrayList<TypeInfo> kindInfo) {
        this.kindInfo = kindInfo;
    }

    public ArrayList<TypeInfo> getDestInfo() {
        return destInfo;
    }

    public void setDestInfo(ArrayList<TypeInfo> destInfo) {
        this.destInfo = destInfo;
    }

    public ArrayList<CarInfo> getCarInfo() {
        return carInfo;
    }

    public String getRailId() {
        return railId;
    }

    public void setRailId(String railId) {
        this.railId = railId;
    }

    public String getDirRangeId() {
        return dirRangeId;
    }

    public void setDirRangeId(String dirRangeId) {
        this.dirRangeId = dirRangeId;
    }

    /** kindId の種別の表示情報。なければ null。 */
    public TypeInfo getKindInfo(String kindId) {
        return getMappedTypeInfo(kindInfo).get(kindId);
    }

    /** destId の行先の表示情報。なければ null。 */
    public TypeInfo getDestInfo(String destId) {
        return getMappedTypeInfo(destInfo).get(destId);
    }

    /** 種別または行先の一覧を id で引けるようにしたもの。 */
    public Map<String, TypeInfo> getMappedTypeInfo(List<TypeInfo> typeInfo) {
        Map<String, TypeInfo> ret = new LinkedHashMap<>();
        if (typeInfo != null) {
            for (TypeInfo info : typeInfo) {
                ret.put(info.id, info);
            }
        }
        return ret;
    }

    /**
     * この時刻表の hour 時 minute 分の発車時刻（エポック秒）。指定日（なければ今日）の時刻で、4 時前は時刻表の翌日
     * （今が 4 時前なら今日）の時刻。
     */
    public long getFromDepartureTime(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        boolean beforeDayStart = calendar.get(Calendar.HOUR_OF_DAY) < 4;
        if (date != null && date.length() == 8) {
            calendar.set(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(4, 6)) - 1,
                    Integer.parseInt(date.substring(6, 8)));
            beforeDayStart = false;
        }
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (hour < 4 && !beforeDayStart) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar.getTimeInMillis() / 1000;
    }

    /** 種別の文字色。種別に色がなければ標準の文字色。 */
    public static int getTextColor(String kindId, TypeInfo type) {
        if (!TextUtils.isEmpty(kindId) && type != null && !TextUtils.isEmpty(type.color)) {
            return Color.parseColor(type.color.startsWith("#") ? type.color : "#" + type.color);
        }
        return ResourceTimeUtils.getColor2(R.color.v1_text_primary);
    }

    /** 検索条件だけのメモ（駅・バス停、路線コード、行先）から時刻表を指す値を入れる。 */
    public void setMemoCondition(Bundle condition, Context context) {
        StationData station = (StationData) condition.getSerializable(context.getString(R.string.key_station));
        if (station != null) {
            code = station.getId();
            name = station.getName();
            traffic = station.getNaviType();
        }
        tc = condition.getString(context.getString(R.string.key_tc));
        toName = condition.getString(context.getString(R.string.key_to_name));
    }

    public LinkedHashMap<Integer, ArrayList<TimeData>> getDeparture() {
        return departure;
    }

    public void setDeparture(LinkedHashMap<Integer, ArrayList<TimeData>> departure) {
        this.departure = departure;
    }

    /** 除く種別（kindId）と行先（destId）の発車を除いた時刻表。発車の残らない時は入らない。 */
    public LinkedHashMap<Integer, ArrayList<TimeData>> getDisplayDepartureForStation(Collection<String> excludedKinds,
                                                                                  Collection<String> excludedDests) {
        LinkedHashMap<Integer, ArrayList<TimeData>> ret = new LinkedHashMap<>();
        if (departure == null) {
            return ret;
        }
        for (Map.Entry<Integer, ArrayList<TimeData>> entry : departure.entrySet()) {
            ArrayList<TimeData> times = new ArrayList<>();
            for (TimeData time : entry.getValue()) {
                if (!excludedKinds.contains(time.kindId) && !excludedDests.contains(time.destId)) {
                    times.add(time);
                }
            }
            if (!times.isEmpty()) {
                ret.put(entry.getKey(), times);
            }
        }
        return ret;
    }

    /** 除く「種別,行先」の組（filterKindAndDest と同じ形）の発車を除いたバスの時刻表。 */
    public LinkedHashMap<Integer, ArrayList<TimeData>> getDisplayDepartureForBus(Collection<String> excludedKindAndDest) {
        LinkedHashMap<Integer, ArrayList<TimeData>> ret = new LinkedHashMap<>();
        if (departure == null) {
            return ret;
        }
        for (Map.Entry<Integer, ArrayList<TimeData>> entry : departure.entrySet()) {
            ArrayList<TimeData> times = new ArrayList<>();
            for (TimeData time : entry.getValue()) {
                if (!excludedKindAndDest.contains(time.kindId + "," + time.destId)) {
                    times.add(time);
                }
            }
            if (!times.isEmpty()) {
                ret.put(entry.getKey(), times);
            }
        }
        return ret;
    }

    public boolean isBus() {
        return NaviRouteUtils.isBusType(traffic);
    }

    /** 種別・行先・バスのいずれかで絞り込んでいるか。 */
    public boolean isFilter() {
        return !isEmpty(filterKind) || !isEmpty(filterDest) || !isEmpty(filterKindAndDest);
    }

    /** 発車が1本もないか。ログイン後に読み直す時刻表の判定に使う。 */
    public boolean isEntire() {
        return departure == null || departure.isEmpty();
    }

    public DateStatus getDateStatus() {
        if (TextUtils.isEmpty(date)) {
            return DateStatus.Today;
        }
        int diff = date.compareTo(String.valueOf(DateUtils.getToday()));
        if (diff < 0) {
            return DateStatus.Past;
        }
        return diff == 0 ? DateStatus.Today : DateStatus.Future;
    }

    /** 指定日の表示用文字列（例 "4/1(月)"）。日付指定がなければ空文字。 */
    public String getDisplayDateString() {
        if (date == null || date.length() != 8) {
            return "";
        }
        int year = Integer.parseInt(date.substring(0, 4));
        int month = Integer.parseInt(date.substring(4, 6));
        int day = Integer.parseInt(date.substring(6, 8));
        return month + "/" + day + "(" + ResourceTimeUtils.getWeekdayName(year, month, day) + ")";
    }

    /**
     * 同じ時刻表を指すかどうか。駅・バス停、行先、方面、指定日と絞り込み条件を比べ、名前などの表示用の値は比べない。
     * null と空は同じとみなし、絞り込み条件の並び順は問わない。
     */
    public boolean isEqual(TimeTableData other) {
        if (other == null) {
            return false;
        }
        return isBus() == other.isBus()
                && sameText(code, other.code)
                && sameText(tc, other.tc)
                && sameText(gId, other.gId)
                && sameText(date, other.date)
                && asSet(filterKind).equals(asSet(other.filterKind))
                && asSet(filterDest).equals(asSet(other.filterDest))
                && asSet(filterKindAndDest).equals(asSet(other.filterKindAndDest));
    }

    private static boolean sameText(String a, String b) {
        return Objects.equals(TextUtils.isEmpty(a) ? null : a, TextUtils.isEmpty(b) ? null : b);
    }

    private static Set<String> asSet(Collection<String> values) {
        return values == null ? Collections.<String>emptySet() : new HashSet<>(values);
    }

    private static boolean isEmpty(Collection<String> values) {
        return values == null || values.isEmpty();
    }
}
