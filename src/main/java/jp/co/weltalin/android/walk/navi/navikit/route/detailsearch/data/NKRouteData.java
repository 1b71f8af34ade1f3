/*
 * Holds one searched route: its totals, times, end points, traffic bit flags, the per-section
 * data, and lists derived from those sections. The make methods build state from sectionDatas.
 * makeTotalLatLngs joins every section's coordinates into totalLatLngs and records where each
 * section starts; makeGuideDirections and the isOnRoad checks depend on that result, so it must
 * run first. makeGuideGroups fills sectionGroupList, which getGuideGroupIndex searches. Both clone
 * methods copy fields shallowly and give the copy a new createTime.
 */
package jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.data;

import androidx.compose.animation.c_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.walk.navi.navikit.core.GeoUtils;
import jp.co.weltalin.android.walk.navi.navikit.core.NKLatLng;
import jp.co.weltalin.android.walk.navi.navikit.route.summarysearch.data.NKSummaryOfTraffic;

/**
 * 経路情報クラス。<br />
 */
public class NKRouteData implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    private long arrivalDatetime = 0;
    private long departureDatetime = 0;
    private double totalTimeMinute = 0;
    private double totalDistanceMeter = 0;
    private NKLatLng start = null;
    private NKLatLng end = null;
    private int trafficBit = 0;
    private String description = "";
    private int totalPriceYen = 0;
    private int transferCount = 0;
    private String serializeData = "";
    private String orgParams = "";
    private String naviParams = "";

    /**
     * Stays null until setRouteLatLngs is called; no method here fills it.
     */
    private ArrayList<ArrayList<NKLatLng>> routeLatLngs = null;
    /**
     * Null until makeTotalLatLngs runs. isOnRoadStart, isOnRoadEnd and makeGuideDirections read it
     * without a null check, so they throw NullPointerException if it was never built.
     */
    private ArrayList<NKLatLng> totalLatLngs = null;
    private ArrayList<NKSectionData> sectionDatas = new ArrayList<NKSectionData>();
    private ArrayList<NKSummaryOfTraffic> summaryOfTraffics = new ArrayList<NKSummaryOfTraffic>();

    private boolean fromEscape = false;
    private boolean toEscape = false;

    private NKLatLng fromLatlng;
    private NKLatLng toLatlng;

    /**
     * Kept in step with indexViaList: resetWalkViaFromRoute adds one entry to each per matching
     * section. The two setters copy into these existing lists instead of replacing them.
     */
    private List<NKLatLng> viaLatlngs;
    private List<Integer> indexViaList;

    /**
     * Rebuilt from scratch by each makeGuideGroups call; getGuideGroupIndex returns positions in
     * this list.
     */
    public ArrayList<NKSectionGroup> sectionGroupList;
    /**
     * Set at construction and set again on every clone, so a copy never keeps its source's
     * creation time.
     */
    private long createTime;

    public NKRouteData() {
        fromLatlng = null;
        toLatlng = null;
        viaLatlngs = new ArrayList<NKLatLng>();
        indexViaList = new ArrayList<Integer>();
        sectionGroupList = new ArrayList<NKSectionGroup>();
        createTime = System.currentTimeMillis();
    }


    public void addIndexViaList(Integer viaIndex) {
        indexViaList.add(viaIndex);
    }

    public void addSummaryOfTraffic(NKSummaryOfTraffic data) {
        this.summaryOfTraffics.add(data);
    }

    public void addViaLatLngList(NKLatLng latlng) {
        this.viaLatlngs.add(latlng);
    }

    /**
     * Copies field by field, then gives the copy new empty section and group lists, so new
     * sections can be added without touching the source. The via lists, traffic summaries and
     * point lists are still the same objects as the source's, so clearing one clears both. The
     * catch is never reached because the class implements Cloneable.
     */
    public NKRouteData cloneForRerouteMerge() {
        try {
            NKRouteData newData = (NKRouteData) super.clone();
            newData.createTime = System.currentTimeMillis();
            newData.sectionDatas = new ArrayList<NKSectionData>();
            newData.sectionGroupList = new ArrayList<NKSectionGroup>();
            return newData;
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * ルートの到着日時を取得します。
     *
     * @return ルートの到着日時.
     */
    public long getArrivalDatetime() {
        return this.arrivalDatetime;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * ルートの出発日時を取得します。
     *
     * @return ルートの出発日時.
     */
    public long getDepartureDatetime() {
        return this.departureDatetime;
    }

    /**
     * ルートの説明文を取得します。
     *
     * @return ルートの説明文.
     */
    public String getDescription() {
        return this.description;
    }

    /**
     * ルートの終点座標を取得します。
     */
    public NKLatLng getEnd() {
        return this.end;
    }

    public NKLatLng getFirstPointLatLng() {
        // Returns null when there are no sections or the first section has no coordinates; later
        // sections are not searched.
        if (sectionDatas.isEmpty() || sectionDatas.get(0).getCoordinateList().isEmpty()) {
            return null;
        }
        return sectionDatas.get(0).getCoordinateList().get(0);
    }

    public boolean getFromEscape() {
        return this.fromEscape;
    }

    public NKLatLng getFromLatlng() {
        return this.fromLatlng;
    }

    /**
     * Linear search for the first group whose inclusive range startIndex..endIndex holds index.
     * Example: groups 0..2 and 3..3 give 1 for index 3 and -1 for index 7. Gives -1 for every
     * index until makeGuideGroups has run.
     */
    public int getGuideGroupIndex(int index) {
        NKSectionGroup section = null;
        int indexGuideGroup = -1;
        for (int i = 0; i < sectionGroupList.size(); i++) {
            section = sectionGroupList.get(i);
            if (section.startIndex <= index && index <= section.endIndex) {
                indexGuideGroup = i;
                break;
            }
        }
        return indexGuideGroup;
    }

    public List<Integer> getIndexViaList() {
        return this.indexViaList;
    }

    public String getNaviParams() {
        return this.naviParams;
    }

    public String getOrgParams() {
        return this.orgParams;
    }

    public ArrayList<ArrayList<NKLatLng>> getRouteLatLngs() {
        return this.routeLatLngs;
    }

    public ArrayList<NKSectionData> getSectionDatas() {
        return this.sectionDatas;
    }

    public String getSerializeData() {
        return this.serializeData;
    }

    /**
     * ルートの始点座標を取得します。
     */
    public NKLatLng getStart() {
        return this.start;
    }

    public ArrayList<NKSummaryOfTraffic> getSummaryOfTraffics() {
        return this.summaryOfTraffics;
    }

    public boolean getToEscape() {
        return this.toEscape;
    }

    public NKLatLng getToLatlng() {
        return this.toLatlng;
    }

    /**
     * ルートの距離を取得します。
     *
     * @return ルートの距離.
     */
    public double getTotalDistanceMeter() {
        return this.totalDistanceMeter;
    }

    public ArrayList<NKLatLng> getTotalLatLngs() {
        return this.totalLatLngs;
    }

    public int getTotalPriceYen() {
        return this.totalPriceYen;
    }

    /**
     * ルートの所要時間を取得します。
     *
     * @return ルートの所要時間 (分).
     */
    public double getTotalTimeMinute() {
        return this.totalTimeMinute;
    }

    public int getTrafficBit() {
        return this.trafficBit;
    }

    public int getTransferCount() {
        return this.transferCount;
    }

    /**
     * Via座標リストを取得します。
     *
     * @return viaのリスト
     */
    public List<NKLatLng> getViaLatlngs() {
        return this.viaLatlngs;
    }

    /**
     * 車の経路であるか判定します。<br>
     *
     * @return trueの場合車の経路です
     */
    public boolean isCarRoute() {
        boolean result = false;
        // 2^11 以上のビットは車の経路
        int carBit = (int) Math.pow(2, 11);
        // 2^11 is 2048 (0x800). Any value of 2048 or more counts, e.g. 0x801 gives true and 0x7FF
        // gives false.
        if (trafficBit >= carBit) {
            result = true;
        }
        return result;
    }

    /**
     * Returns true when there is no destination or no route points. It returns false only when the
     * status read from sectionDatas through c_2.a is non-zero.
     */
    public boolean isOnRoadEnd() {
        if (this.toLatlng == null) {
            return true;
        }
        if (totalLatLngs.size() == 0) {
            return true;
        }
        // 最後のセクションの座標状態を確認する
        if (sectionDatas != null && sectionDatas.size() != 0
                && ((NKSectionData) c_2.a(this.sectionDatas, 1)).getCoordinate_status() != 0) {
            return false;
        }
        return true;
    }

    public boolean isOnRoadStart() {
        if (this.fromLatlng == null) {
            return true;
        }
        // Same rule as isOnRoadEnd, but it checks fromLatlng and the first section's coordinate
        // status.
        if (totalLatLngs.size() == 0) {
            return true;
        }
        if (sectionDatas != null && sectionDatas.size() != 0 && sectionDatas.get(0).getCoordinate_status() != 0) {
            return false;
        }
        return true;
    }

    public boolean isOnlyWalkingRoute() {
        boolean result = false;
        // 2^9 のビットのみが徒歩
        int walkingBit = (int) Math.pow(2, 9);
        // Needs an exact match with 512 (0x200), so a route with any other bit set as well, such
        // as 513, gives false.
        if (trafficBit == walkingBit) {
            result = true;
        }
        return result;
    }

    /**
     * 公共交通機関を利用する経路であるか判定します。<br>
     *
     * @return true:公共交通機関利用経路
     */
    public boolean isUseTransportationRoute() {
        boolean result = false;
        int transBit = (int) Math.pow(2, 11);

        // True for values from 1 to 2047 other than 512. For example, 513 is true, while 512
        // (walking only), 0 and 2048 are false. The range does not overlap with isCarRoute.
        if (0 < trafficBit && !isOnlyWalkingRoute() && trafficBit < transBit) {
            result = true;
        }
        return result;
    }

    /**
     * 経路情報内のセクションデータのぬけ項目を補完します。<br />
     * <p>
     * 出発日時がない場合には前区間の到着日時を利用して補完します。<br />
     * 到着日時がない場合には同区間の出発日時を利用して補完します。<br />
     */
    public void makeDataValidated() {
        NKSectionData previousData;
        NKSectionData nextData;
        // Starts at the second section, so gaps in the first section are never filled. Sections
        // are handled in order, so an earlier section's arrival has already been filled before it
        // feeds the next section.
        for (int j = 1; j < this.sectionDatas.size(); j++) {
            previousData = this.sectionDatas.get(j - 1);
            nextData = this.sectionDatas.get(j);
            if (nextData.departureDate == null) {
                nextData.departureDate = previousData.arrivalDate;
            }
            // Departure is filled before arrival on purpose. A section missing both values gets
            // the previous arrival for both, e.g. previous arrival 1000 gives departure 1000 and
            // then arrival 1000.
            if (0 == nextData.getDepartureDatetime()) {
                nextData.setDepartureDatetime(previousData.getArrivalDatetime());
            }
            if (nextData.arrivalDate == null) {
                nextData.arrivalDate = nextData.departureDate;
            }
            if (0 == nextData.getArrivalDatetime()) {
                nextData.setArrivalDatetime(nextData.getDepartureDatetime());
            }
        }
    }

    /**
     * Needs totalLatLngsIndex from makeTotalLatLngs. The loop stops one before the end, so the
     * last section never gets a guideDirection.
     */
    public void makeGuideDirections() {
        NKSectionData preSection;
        NKSectionData curSection;
        for (int i = 0; i < sectionDatas.size() - 1; i++) {
            preSection = sectionDatas.get(i);
            curSection = sectionDatas.get(i + 1);

            NKLatLng startPos = totalLatLngs.get(preSection.totalLatLngsIndex);
            NKLatLng endPos = null;
            // A walking-only section points from its first point to the first point of the next
            // section. Any other section uses the point just after its own start in totalLatLngs.
            if (preSection.isOnlyWalkingSection()) {
                int indexEndPos = curSection.totalLatLngsIndex;
                endPos = totalLatLngs.get(indexEndPos);
            } else {
                int index = preSection.totalLatLngsIndex + 1;
                if (index < totalLatLngs.size()) {
                    // If the start is the last point, endPos stays null and is passed to
                    // computeBearing as null.
                    endPos = totalLatLngs.get(index);
                }
            }
            preSection.guideDirection = GeoUtils.computeBearing(startPos, endPos);
        }
    }

    public void makeGuideGroups() {
        sectionGroupList.clear();
        int size = sectionDatas.size();
        for (int i = 0; i < size; ) {
            // 0x200 のビットを持つ連続したセクションを一つのグループにまとめる
            if ((sectionDatas.get(i).getTrafficBit() & 0x200) != 0) {
                int endIndex = -1;
                for (int j = i + 1; j < sectionDatas.size(); j++) {
                    if ((sectionDatas.get(j).getTrafficBit() & 0x200) == 0) {
                        endIndex = j - 1;
                        break;
                    }
                }
                // No section without the bit was found after i, so the group runs to the last
                // section.
                if (endIndex == -1) {
                    endIndex = sectionDatas.size() - 1;
                }
                NKSectionGroup section = new NKSectionGroup(sectionDatas, i, endIndex);
                section.startIndex = i;
                sectionGroupList.add(section);
                // Jumps past the whole group, so each section belongs to exactly one group.
                i = endIndex + 1;
            } else {
                NKSectionGroup section = new NKSectionGroup(sectionDatas, i, i);
                sectionGroupList.add(section);
                i += 1;
            }
        }
    }

    public void makeTotalLatLngs() {
        // Replaced with a new list on each call, so earlier results are dropped rather than added
        // to.
        totalLatLngs = new ArrayList<NKLatLng>();
        int allLatLngIndex = 0; // 経路全体に対するインデックス
        for (int i = 0; i < sectionDatas.size(); i++) {
            NKSectionData sectionData = sectionDatas.get(i);
            List<NKLatLng> latlngs = sectionData.getCoordinateList();
            totalLatLngs.addAll(latlngs);
            // Offset of the section's first point in the joined list. Example: sections with 3, 2
            // and 4 points get offsets 0, 3 and 5, and 9 points in all. Boundary points are not
            // merged.
            sectionData.totalLatLngsIndex = allLatLngIndex;
            allLatLngIndex += latlngs.size();
        }
    }

    /**
     * Rebuilds both via lists in section order from sections whose road direction equals 12. Each
     * such section needs at least one coordinate, or get(0) throws.
     */
    public void resetWalkViaFromRoute() {
        viaLatlngs.clear();
        indexViaList.clear();
        for (NKSectionData item : getSectionDatas()) {
            if (item.getRoadDirection() == 12) {
                viaLatlngs.add(item.getCoordinateList().get(0));
                indexViaList.add(Integer.valueOf(item.getViaPointIndex()));
            }
        }
    }

    public void setArrivalDatetime(long arrivalDatetime) {
        this.arrivalDatetime = arrivalDatetime;
    }

    public void setDepartureDatetime(long departureDatetime) {
        this.departureDatetime = departureDatetime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnd(NKLatLng end) {
        this.end = end;
    }

    public void setFromLatlng(NKLatLng from, boolean fromEscape) {
        this.fromLatlng = from;
        this.fromEscape = fromEscape;
    }

    /**
     * Copies into the existing list after clearing it. Passing the list returned by
     * getIndexViaList therefore leaves it empty, because the clear runs before the copy.
     */
    public void setIndexViaList(List<Integer> indexViaList) {
        this.indexViaList.clear();
        this.indexViaList.addAll(indexViaList);
    }

    public void setNaviParams(String naviParams) {
        this.naviParams = naviParams;
    }

    public void setOrgParams(String orgParams) {
        this.orgParams = orgParams;
    }

    public void setRouteLatLngs(ArrayList<ArrayList<NKLatLng>> routeLatLngs) {
        this.routeLatLngs = routeLatLngs;
    }

    /**
     * Keeps the caller's list itself, not a copy. Derived data such as totalLatLngs and
     * sectionGroupList is not rebuilt, so the make methods must be run again.
     */
    public void setSectionDatas(ArrayList<NKSectionData> sectionDatas) {
        this.sectionDatas = sectionDatas;
    }

    public void setSerializeData(String serializeData) {
        this.serializeData = serializeData;
    }

    public void setStart(NKLatLng start) {
        this.start = start;
    }

    /**
     * Keeps the caller's list itself, so later adds through addSummaryOfTraffic change that list
     * too.
     */
    public void setSummaryOfTraffic(ArrayList<NKSummaryOfTraffic> summaryOfTraffics) {
        this.summaryOfTraffics = summaryOfTraffics;
    }

    public void setToLatlng(NKLatLng to, boolean toEscape) {
        this.toLatlng = to;
        this.toEscape = toEscape;
    }

    public void setTotalDistanceMeter(double totalDistanceMeter) {
        this.totalDistanceMeter = totalDistanceMeter;
    }

    public void setTotalPriceYen(int totalPriceYen) {
        this.totalPriceYen = totalPriceYen;
    }

    public void setTotalTimeMinute(double totalTimeMinute) {
        this.totalTimeMinute = totalTimeMinute;
    }

    public void setTrafficBit(int trafficBit) {
        this.trafficBit = trafficBit;
    }

    public void setTransferCount(int transferCount) {
        this.transferCount = transferCount;
    }

    /**
     * As with setIndexViaList, the argument must not be the list returned by getViaLatlngs, or it
     * ends up empty.
     */
    public void setViaLatLngList(List<NKLatLng> viaLatlngs) {
        this.viaLatlngs.clear();
        this.viaLatlngs.addAll(viaLatlngs);
    }

    @Override
    public NKRouteData clone() {
        try {
            NKRouteData newData = (NKRouteData) super.clone();
            newData.createTime = System.currentTimeMillis();
            return newData;
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

}
