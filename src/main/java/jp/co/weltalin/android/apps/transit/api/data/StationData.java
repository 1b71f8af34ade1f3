package jp.co.weltalin.android.apps.transit.api.data;

import java.io.Serializable;
import java.util.ArrayList;

import jp.co.weltalin.android.apps.transit.util.GsonProvider;

/**
 * 駅・バス停・スポットデータ格納クラス。
 */
public class StationData implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 種別: バス停。 */
    private static final int TYPE_BUS = 2;
    /** 検索種別: バス停。 */
    private static final int NAVI_TYPE_BUS = 32;

    private String id;
    private String name;
    private String kananame;
    private String lat;
    private String lon;
    private String gid;
    private String address;
    private String tel;
    private String detailUrl;
    private String railwayTypeCode;
    /** 路線コードと区間コード（路線を選ぶ一覧の行）。 */
    private String railCode;
    private String railRangeCode;
    private String stationId;
    private String railname;
    private String prefName;
    private String imageUrl;
    private String locoReviewCount;
    private String latGuide;
    private String lonGuide;
    private String levelGuide;
    /** 種別(1:駅、2:バス停、4:スポット)。 */
    private int type;
    /** 検索種別(1:駅、2:空港、8:港、32:バス停、128:住所・スポット)。 */
    private int naviType;
    private int nNaviType;
    private int invalid;
    private int stationSearchType;
    private boolean deletedSpot;
    private MelribexData melribex;
    private ArrayList<String> cassetteName;
    private ArrayList<String> cassetteUrl;
    private ArrayList<AccessStationData> accessStationsList;
    private ArrayList railDirection;
    private ArrayList<ExitData> exit;
    private ArrayList<FacilityData> facility;
    private ArrayList<RailInfoData> railInfo;
    private ArrayList<GenreData> genreList;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getKananame() { return kananame; }
    public void setKananame(String kananame) { this.kananame = kananame; }
    public String getLat() { return lat; }
    public void setLat(String lat) { this.lat = lat; }
    public String getLon() { return lon; }
    public void setLon(String lon) { this.lon = lon; }
    public String getGid() { return gid; }
    public void setGid(String gid) { this.gid = gid; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getTel() { return tel; }
    public void setTel(String tel) { this.tel = tel; }
    public String getDetailUrl() { return detailUrl; }
    public void setDetailUrl(String detailUrl) { this.detailUrl = detailUrl; }
    public String getRailwayTypeCode() { return railwayTypeCode; }
    public void setRailwayTypeCode(String railwayTypeCode) { this.railwayTypeCode = railwayTypeCode; }
    public String getRailCode() { return railCode; }
    public void setRailCode(String railCode) { this.railCode = railCode; }
    public String getRailRangeCode() { return railRangeCode; }
    public void setRailRangeCode(String railRangeCode) { this.railRangeCode = railRangeCode; }
    public String getStationId() { return stationId; }
    public void setStationId(String stationId) { this.stationId = stationId; }
    public String getRailname() { return railname; }
    public void setRailname(String railname) { this.railname = railname; }
    public String getPrefName() { return prefName; }
    public void setPrefName(String prefName) { this.prefName = prefName; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getLocoReviewCount() { return locoReviewCount; }
    public void setLocoReviewCount(String locoReviewCount) { this.locoReviewCount = locoReviewCount; }
    public String getLatGuide() { return latGuide; }
    public void setLatGuide(String latGuide) { this.latGuide = latGuide; }
    public String getLonGuide() { return lonGuide; }
    public void setLonGuide(String lonGuide) { this.lonGuide = lonGuide; }
    public String getLevelGuide() { return levelGuide; }
    public void setLevelGuide(String levelGuide) { this.levelGuide = levelGuide; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getNaviType() { return naviType; }
    public void setNaviType(int naviType) { this.naviType = naviType; }
    public int getnNaviType() { return nNaviType; }
    public void setnNaviType(int nNaviType) { this.nNaviType = nNaviType; }
    public boolean isInvalid() { return invalid == 1; }
    public void setInvalid(int invalid) { this.invalid = invalid; }
    public int getStationSearchType() { return stationSearchType; }
    public void setStationSearchType(int stationSearchType) { this.stationSearchType = stationSearchType; }
    public boolean isDeletedSpot() { return deletedSpot; }
    public void setDeletedSpot(boolean deletedSpot) { this.deletedSpot = deletedSpot; }
    public MelribexData getMelribex() { return melribex; }
    public void setMelribex(MelribexData melribex) { this.melribex = melribex; }
    public ArrayList<String> getCassetteName() { return cassetteName; }
    public void setCassetteName(ArrayList<String> cassetteName) { this.cassetteName = cassetteName; }
    public ArrayList<String> getCassetteUrl() { return cassetteUrl; }
    public void setCassetteUrl(ArrayList<String> cassetteUrl) { this.cassetteUrl = cassetteUrl; }
    public ArrayList<AccessStationData> getAccessStationsList() { return accessStationsList; }
    public void setAccessStationsList(ArrayList<AccessStationData> accessStationsList) { this.accessStationsList = accessStationsList; }
    public ArrayList getRailDirection() { return railDirection; }
    public void setRailDirection(ArrayList railDirection) { this.railDirection = railDirection; }
    public ArrayList<ExitData> getExit() { return exit; }
    public void setExit(ArrayList<ExitData> exit) { this.exit = exit; }
    public ArrayList<FacilityData> getFacility() { return facility; }
    public void setFacility(ArrayList<FacilityData> facility) { this.facility = facility; }
    public ArrayList<RailInfoData> getRailInfo() { return railInfo; }
    public void setRailInfo(ArrayList<RailInfoData> railInfo) { this.railInfo = railInfo; }
    public ArrayList<GenreData> getGenreList() { return genreList; }
    public void setGenreList(ArrayList<GenreData> genreList) { this.genreList = genreList; }

    /** バス停か。 */
    public boolean isTypeBus() {
        return type == TYPE_BUS;
    }

    /** 検索種別がバス停か。 */
    public boolean isNaviTypeBus() {
        return naviType == NAVI_TYPE_BUS;
    }

    /** 方面情報を持つか。 */
    public boolean hasRailDirection() {
        return railDirection != null && !railDirection.isEmpty();
    }

    /** JSON文字列に変換。 */
    public String getJson() {
        return GsonProvider.gson.toJson(this);
    }
}
