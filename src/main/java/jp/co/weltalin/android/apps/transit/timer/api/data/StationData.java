package jp.co.weltalin.android.apps.transit.timer.api.data;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * カウントダウンに登録する駅(出発駅・到着駅)。countdownテーブルの1行と、検索結果から作る候補を兼ねる。
 * 緯度経度は文字列のまま持つ。時刻表はBundleなのでシリアライズしない。
 */
public class StationData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String stationId;
    private String name;
    private String railname;
    private String dirid;
    private String dirname;
    private String lon;
    private String lat;
    private String address;
    private String updateDate;
    private boolean setting;
    private int settingType;
    private String governmentCode;
    /** 1は駅、2は住所。 */
    private int type;
    private int naviType;
    private ArrayList<RailDirectionData> railDirection;
    private transient Bundle timetable;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getStationId() { return stationId; }
    public void setStationId(String stationId) { this.stationId = stationId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getRailname() { return railname; }
    public void setRailname(String railname) { this.railname = railname; }
    public String getDirid() { return dirid; }
    public void setDirid(String dirid) { this.dirid = dirid; }
    public String getDirname() { return dirname; }
    public void setDirname(String dirname) { this.dirname = dirname; }
    public String getLon() { return lon; }
    public void setLon(String lon) { this.lon = lon; }
    public String getLat() { return lat; }
    public void setLat(String lat) { this.lat = lat; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getUpdateDate() { return updateDate; }
    public void setUpdateDate(String updateDate) { this.updateDate = updateDate; }
    public boolean isSetting() { return setting; }
    public void setSetting(boolean setting) { this.setting = setting; }
    public int getSettingType() { return settingType; }
    public void setSettingType(int settingType) { this.settingType = settingType; }
    public String getGovernmentCode() { return governmentCode; }
    public void setGovernmentCode(String governmentCode) { this.governmentCode = governmentCode; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getNaviType() { return naviType; }
    public void setNaviType(int naviType) { this.naviType = naviType; }
    public ArrayList<RailDirectionData> getRailDirection() { return railDirection; }
    public void setRailDirection(ArrayList<RailDirectionData> railDirection) { this.railDirection = railDirection; }
    public Bundle getTimetable() { return timetable; }
    public void setTimetable(Bundle timetable) { this.timetable = timetable; }
}
