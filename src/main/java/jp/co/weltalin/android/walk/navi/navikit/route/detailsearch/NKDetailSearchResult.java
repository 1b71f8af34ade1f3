/*
 * Result of a detail route search: error state inherited from ApiErrorState, a list of
 * NKRouteData, the failure throwable, the executed URL and cache and cancel flags. Search
 * callbacks either fill it or mark it failed. setError also appends an empty NKRouteData, so
 * getInformation returns a route object after a failure on a fresh result. logDetailData walks the
 * first route's traffic summaries and section groups, building a text line per group. It returns
 * early when an error message is set and stops silently on any exception.
 */
package jp.co.weltalin.android.walk.navi.navikit.route.detailsearch;

import com.google.android.gms.internal.ads.jp0;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import jp.co.weltalin.android.walk.navi.navikit.core.ApiErrorState;
import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.data.NKGuideExpression;
import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.data.NKLandmarkData;
import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.data.NKRouteData;
import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.data.NKSectionData;
import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.data.NKSectionGroup;
import jp.co.weltalin.android.walk.navi.navikit.route.summarysearch.data.NKSummaryOfTraffic;

public class NKDetailSearchResult extends ApiErrorState implements Serializable, Cloneable {
    private static final long serialVersionUID = 1;
    public String executedUrl;
    public Throwable failThrowable;
    /**
     * Package-private so the same package can fill it; initInformationList replaces it with a
     * fresh empty list.
     */
    ArrayList<NKRouteData> informationList;
    private NKDetailSearchParameters parameters;
    public String routingEnginePath;
    public boolean isCanceled = false;
    public boolean isCachedData = false;
    private static final SimpleDateFormat logFormat_formatter = new SimpleDateFormat("");

    /**
     * A null date becomes the empty string, so a group without departure or arrival times still
     * formats.
     */
    private String logFormat(Date date) {
        return date == null ? "" : logFormat_formatter.format(date);
    }

    @Override
    public NKDetailSearchResult clone() {
        try {
            return (NKDetailSearchResult) super.clone();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Appends to the end; getInformation always reads index 0, so the first route added is the one
     * treated as the main result.
     */
    public void addInformation(NKRouteData routeData) {
        this.informationList.add(routeData);
    }

    public NKRouteData getInformation() {
        // An empty list gives null rather than throwing; callers such as logDetailData must allow
        // for that.
        if (this.informationList.size() <= 0) {
            return null;
        }
        return this.informationList.get(0);
    }

    public ArrayList<NKRouteData> getInformationList() {
        return this.informationList;
    }

    public NKDetailSearchParameters getParameters() {
        return this.parameters;
    }

    /**
     * Discards every route added so far, including a placeholder added by setError.
     */
    public void initInformationList() {
        this.informationList = new ArrayList<>();
    }

    public void logDetailData() {
        try {
            // Any result carrying an error message is skipped, including the -49 "no route"
            // results set by the reroute callback.
            if (getErrorMessage() != null) {
                return;
            }
            // When getInformation returns null, this line throws, and the catch at the end ends
            // the walk.
            ArrayList<NKSummaryOfTraffic> summaryOfTraffics = getInformation().getSummaryOfTraffics();
            for (int i = 0; i < summaryOfTraffics.size(); i++) {
                NKSummaryOfTraffic summaryOfTraffic = summaryOfTraffics.get(i);
                jp0.c(summaryOfTraffic.getTrafficBit());
                summaryOfTraffic.getColor();
            }
            ArrayList<NKSectionData> sectionDatas = getInformation().getSectionDatas();
            getInformation().getTotalLatLngs();
            ArrayList<NKSectionGroup> sectionGroupList = getInformation().sectionGroupList;
            for (int groupIndex = 0; groupIndex < sectionGroupList.size(); groupIndex++) {
                NKSectionGroup sectionGroup = sectionGroupList.get(groupIndex);
                StringBuilder groupLog = new StringBuilder();
                groupLog.append("group:");
                groupLog.append(groupIndex);
                groupLog.append(" traffic:");
                groupLog.append(jp0.c(sectionGroup.trafficFlg));
                groupLog.append(" ddate:");
                groupLog.append(logFormat(sectionGroup.departureDate));
                groupLog.append(" adate:");
                groupLog.append(logFormat(sectionGroup.arrivalDate));
                // startIndex and endIndex are inclusive indexes into the first route's section
                // list. Example: start 2 and end 4 visit sections 2, 3 and 4; an end past the list
                // throws and ends the walk.
                for (int sectionIndex = sectionGroup.startIndex; sectionIndex <= sectionGroup.endIndex; sectionIndex++) {
                    NKSectionData sectionData = sectionDatas.get(sectionIndex);
                    NKLandmarkData fromLandmark = sectionData.getFromLandmark();
                    NKLandmarkData toLandmark = sectionData.getToLandmark();
                    sectionData.getSectionId();
                    sectionData.getName();
                    sectionData.isIndoor();
                    sectionData.isIASupport();
                    fromLandmark.getIndoorId();
                    fromLandmark.getIndoorIdFloorLevel();
                    fromLandmark.isIASupport();
                    toLandmark.getIndoorId();
                    toLandmark.getIndoorIdFloorLevel();
                    toLandmark.isIASupport();
                    fromLandmark.getName();
                    fromLandmark.getId();
                    fromLandmark.getEntranceName();
                    toLandmark.getName();
                    toLandmark.getId();
                    toLandmark.getEntranceName();
                    NKGuideExpression guideExpression = sectionData.guideExpression;
                    int pattern = guideExpression.pattern;
                    String routeDetailText = guideExpression.routeDetailText;
                    String mainText0 = guideExpression.mainText0;
                    String mainText1 = guideExpression.mainText1;
                    String mainText2 = guideExpression.mainText2;
                    String subText = guideExpression.subText;
                    String subText2 = guideExpression.subText2;
                    String trackNo = guideExpression.trackNo;
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void setError() {
        super.setError();
        addInformation(new NKRouteData());
    }

    public void setErrorThrowable(Throwable failThrowable) {
        this.failThrowable = failThrowable;
    }

    public void setParameters(NKDetailSearchParameters parameters) {
        this.parameters = parameters;
    }

    /**
     * The fields are cleared, then the list is created, so a new result always starts with an
     * empty, non-null informationList.
     */
    public NKDetailSearchResult() {
        this.routingEnginePath = null;
        this.executedUrl = null;
        this.failThrowable = null;
        this.informationList = null;
        this.parameters = null;
        this.informationList = new ArrayList<>();
    }
}
