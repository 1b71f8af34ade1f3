/*
 * Converts a line service block from a TotalNaviResponse route section into a tree of Serializable
 * objects with final fields. NKLineService holds a vendor and a list of NKInfo, and each NKInfo
 * holds line identifiers and a list of NKStatus. Each NKStatus holds message texts, a parsed
 * publish time and a list of NKImpact station entries. Each constructor copies its own level and
 * builds the next level by calling the nested constructor once per source element, in order. At
 * every level a null or empty source list becomes Collections.emptyList(), so the list getters
 * return a list rather than null.
 */
package jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.DateUtil;

import app.net2.TotalNaviResponse;

/**
 * 運行情報
 */
public class NKLineService implements Serializable {
    private final String vendor;
    private final List<NKInfo> infoList;

    public NKLineService(TotalNaviResponse.Route.Section.LineService lineService) {
        this.vendor = lineService.vendor;
        // Null and empty input share one branch. Collections.emptyList() is immutable, so in that
        // case the returned list cannot be added to, while the populated case yields an ArrayList.
        if (lineService.infoList == null || lineService.infoList.isEmpty()) {
            this.infoList = Collections.emptyList();
        } else {
            ArrayList<NKInfo> list = new ArrayList<>();
            // Keeps the response order and makes one NKInfo per source entry, with no filtering or
            // deduplication.
            for (TotalNaviResponse.Route.Section.LineService.Info info : lineService.infoList) {
                list.add(new NKInfo(info));
            }
            this.infoList = list;
        }
    }

    @NonNull public List<NKInfo> getInfoList() {
        return infoList;
    }

    @NonNull public String getVendor() {
        return vendor;
    }

    /**
     * 運行情報
     */
    public static class NKInfo implements Serializable {
        private final String raw;
        /**
         * The five ids are stored as received, and nothing here checks them or relates them to one
         * another.
         */
        private final int countryId;
        private final int railAreaId;
        private final int companyId;
        private final int railId;
        private final int rangeId;
        private final List<NKStatus> statusList;

        public NKInfo(TotalNaviResponse.Route.Section.LineService.Info info) {
            this.raw = info.raw;
            this.countryId = info.countryId;
            this.railAreaId = info.railAreaId;
            this.companyId = info.companyId;
            this.railId = info.railId;
            this.rangeId = info.rangeId;
            // Same null-or-empty rule as the outer list: the result is never null, and each status
            // is converted in source order.
            if (info.statusList == null || info.statusList.isEmpty()) {
                this.statusList = Collections.emptyList();
            } else {
                ArrayList<NKStatus> list = new ArrayList<>();
                for (TotalNaviResponse.Route.Section.LineService.Info.Status status : info.statusList) {
                    list.add(new NKStatus(status));
                }
                this.statusList = list;
            }
        }

        public int getCompanyId() {
            return companyId;
        }

        public int getCountryId() {
            return countryId;
        }

        public int getRailAreaId() {
            return railAreaId;
        }

        public int getRailId() {
            return railId;
        }

        public int getRangeId() {
            return rangeId;
        }

        @NonNull public List<NKStatus> getStatusList() {
            return statusList;
        }

        @NonNull public String getRaw() {
            return raw;
        }
    }

    /**
     * 運休/遅延情報
     */
    public static class NKStatus implements Serializable {
        private final String code;
        private final String message;
        private final String longText;
        private final boolean infectionFlag;
        private final Date publishTime;
        private final String railName;
        private final String causeName;
        private final String statusSup1;
        private final String statusSup2;
        /**
         * Never null after construction, because null or empty input becomes the immutable empty
         * list.
         */
        private final List<NKImpact> impactList;
        private final String situation;
        private final String impactRange;
        private final String upDownCode;

        public NKStatus(TotalNaviResponse.Route.Section.LineService.Info.Status status) {
            // Every text field is copied by reference. Only publishTime is transformed, and
            // impactList is rebuilt element by element.
            this.upDownCode = status.upDownCode;
            this.code = status.code;
            this.message = status.message;
            this.longText = status.longText;
            this.infectionFlag = status.infectionFlag;
            this.publishTime = DateUtil.parseCompactDate(status.publishTime);
            this.railName = status.railName;
            this.causeName = status.causeName;
            this.statusSup1 = status.statusSup1;
            this.statusSup2 = status.statusSup2;
            this.situation = status.situation;
            this.impactRange = status.impactRange;
            if (status.impactList == null || status.impactList.isEmpty()) {
                this.impactList = Collections.emptyList();
            } else {
                ArrayList<NKImpact> list = new ArrayList<>();
                for (TotalNaviResponse.Route.Section.LineService.Info.Status.Impact impact : status.impactList) {
                    list.add(new NKImpact(impact));
                }
                this.impactList = list;
            }
        }

        @NonNull public String getCauseName() {
            return causeName;
        }

        @NonNull public String getCode() {
            return code;
        }

        @NonNull public List<NKImpact> getImpactList() {
            return impactList;
        }

        @NonNull public String getImpactRange() {
            return impactRange;
        }

        /**
         * infectionFlag passes through as a plain boolean, and the other status getters return
         * strings exactly as received.
         */
        public boolean isInfectionFlag() {
            return infectionFlag;
        }

        @NonNull public String getLongText() {
            return longText;
        }

        @NonNull public String getMessage() {
            return message;
        }

        @Nullable public Date getPublishTime() {
            return publishTime;
        }

        @NonNull public String getRailName() {
            return railName;
        }

        @NonNull public String getSituation() {
            return situation;
        }

        @NonNull public String getStatusSup1() {
            return statusSup1;
        }

        @NonNull public String getStatusSup2() {
            return statusSup2;
        }

        @NonNull public String getUpDownCode() {
            return upDownCode;
        }
    }

    /**
     * 影響駅情報
     */
    public static class NKImpact implements Serializable {
        private final String stationName1;
        private final String stationId1;
        private final String stationName2;
        private final String stationId2;
        private final String stationName3;
        private final String stationId3;

        /**
         * Station ids come from the response's rStationId fields. The three name and id pairs are
         * kept as separate fields rather than a list, so an unused slot simply holds whatever the
         * response carried.
         */
        public NKImpact(TotalNaviResponse.Route.Section.LineService.Info.Status.Impact impact) {
            this.stationName1 = impact.stationName1;
            this.stationId1 = impact.rStationId1;
            this.stationName2 = impact.stationName2;
            this.stationId2 = impact.rStationId2;
            this.stationName3 = impact.stationName3;
            this.stationId3 = impact.rStationId3;
        }

        @NonNull public String getStationId1() {
            return stationId1;
        }

        @NonNull public String getStationId2() {
            return stationId2;
        }

        @NonNull public String getStationId3() {
            return stationId3;
        }

        @NonNull public String getStationName1() {
            return stationName1;
        }

        @NonNull public String getStationName2() {
            return stationName2;
        }

        @NonNull public String getStationName3() {
            return stationName3;
        }
    }
}
