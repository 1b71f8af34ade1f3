package jp.co.weltalin.android.apps.transit.api.data;

import java.io.Serializable;
import java.util.ArrayList;

import jp.co.weltalin.android.apps.transit.util.GsonProvider;

/**
 * 運行情報データ格納クラス。
 */
public class MelribexData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String rawCode;
    private String railCode;
    private String railRangeCode;
    private String railName;
    private String railAreaCode;
    private String railAreaName;
    private String railCompanyCode;
    private String railCompanyName;
    private String railIdentifyCode;
    private String cpId;
    private String typeCode;
    /** 詳細情報を持つか。 */
    private boolean detail;
    /** 全区間に影響があるか。 */
    private boolean allImpact;
    /** 条件付きか。 */
    private boolean condition;
    private ArrayList<MelribexDataDetail> detailinfo;

    public String getRawCode() { return rawCode; }
    public void setRawCode(String rawCode) { this.rawCode = rawCode; }
    public String getRailCode() { return railCode; }
    public void setRailCode(String railCode) { this.railCode = railCode; }
    public String getRailRangeCode() { return railRangeCode; }
    public void setRailRangeCode(String railRangeCode) { this.railRangeCode = railRangeCode; }
    public String getRailName() { return railName; }
    public void setRailName(String railName) { this.railName = railName; }
    public String getRailAreaCode() { return railAreaCode; }
    public void setRailAreaCode(String railAreaCode) { this.railAreaCode = railAreaCode; }
    public String getRailAreaName() { return railAreaName; }
    public void setRailAreaName(String railAreaName) { this.railAreaName = railAreaName; }
    public String getRailCompanyCode() { return railCompanyCode; }
    public void setRailCompanyCode(String railCompanyCode) { this.railCompanyCode = railCompanyCode; }
    public String getRailCompanyName() { return railCompanyName; }
    public void setRailCompanyName(String railCompanyName) { this.railCompanyName = railCompanyName; }
    public String getRailIdentifyCode() { return railIdentifyCode; }
    public void setRailIdentifyCode(String railIdentifyCode) { this.railIdentifyCode = railIdentifyCode; }
    public String getCpId() { return cpId; }
    public void setCpId(String cpId) { this.cpId = cpId; }
    public String getTypeCode() { return typeCode; }
    public void setTypeCode(String typeCode) { this.typeCode = typeCode; }
    public boolean isDetail() { return detail; }
    public void setDetail(boolean detail) { this.detail = detail; }
    public boolean isAllImpact() { return allImpact; }
    public void setAllImpact(boolean allImpact) { this.allImpact = allImpact; }
    public boolean isCondition() { return condition; }
    public void setCondition(boolean condition) { this.condition = condition; }
    public ArrayList<MelribexDataDetail> getDetailinfo() { return detailinfo; }
    public void setDetailinfo(ArrayList<MelribexDataDetail> detailinfo) { this.detailinfo = detailinfo; }

    /** JSON文字列に変換。 */
    public String toJson() {
        return GsonProvider.gson.toJson(this);
    }

    /**
     * 運行情報の詳細。
     */
    public static class MelribexDataDetail implements Serializable {

        private static final long serialVersionUID = 1L;

        private String statusCode;
        private ArrayList<MelribexDataImpact> impact;
        private String impactRange;
        private String situation;
        private String statusSup1;
        private String updateDate;

        public String getStatusCode() { return statusCode; }
        public void setStatusCode(String statusCode) { this.statusCode = statusCode; }
        public ArrayList<MelribexDataImpact> getImpact() { return impact; }
        public void setImpact(ArrayList<MelribexDataImpact> impact) { this.impact = impact; }
        public String getImpactRange() { return impactRange; }
        public void setImpactRange(String impactRange) { this.impactRange = impactRange; }
        public String getSituation() { return situation; }
        public void setSituation(String situation) { this.situation = situation; }
        public String getStatusSup1() { return statusSup1; }
        public void setStatusSup1(String statusSup1) { this.statusSup1 = statusSup1; }
        public String getUpdateDate() { return updateDate; }
        public void setUpdateDate(String updateDate) { this.updateDate = updateDate; }
    }

    /**
     * 運行情報の影響区間。
     */
    public static class MelribexDataImpact implements Serializable {

        private static final long serialVersionUID = 1L;

        private String joinStationCode = "";

        public String joinStationCode() { return joinStationCode; }
    }
}
