/*
 * Holds the summary of one traffic segment of a route: transport bits, display colour, duration,
 * line name, boarding and alighting landmarks, congestion levels and service-status notices. The
 * summary can be built directly from a transport bit and a colour string, or copied from a
 * response section summary. In the second case, landmark IDs are resolved to names against the
 * supplied landmark list. Both constructors finish by turning the nine-digit colour string into a
 * packed colour int.
 */
package jp.co.weltalin.android.walk.navi.navikit.route.summarysearch.data;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.net2.TotalNaviResponse;

public class NKSummaryOfTraffic implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Stays 0 unless the colour string parses or setColor is called.
     */
    private int color = 0;
    private String rgbOfString;

    /** このレーンの所要時間 */
    public double time = 0.0;

    /**
     * A code and message pair copied one for one from a response status entry.
     */
    public static class NKLsStatus implements Serializable {
        @NonNull
        public String code;
        @NonNull
        public String message;

        public NKLsStatus(String code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    /** バスや電車の場合の名称 */
    public String name = null;

    /** 交通機関の障害文言 */
    @NonNull
    public List<NKLsStatus> ls_status = Collections.emptyList();

    /** 混雑度 */
    public int max_congestion_level = -1;
    /**
     * Both congestion levels stay -1 when built with the two-argument constructor, because only
     * the section-summary constructor assigns them.
     */
    public int rail_congestion_level = -1;

    /* 乗車したLandmarkのID */
    public String transfer_on_id = "";
    /**
     * The IDs come straight from the response and may become null. The names stay "" when no
     * landmark matches.
     */
    public String transfer_off_id = "";

    public String transfer_on_name = "";
    public String transfer_off_name = "";

    private int trafficBit;

    public NKSummaryOfTraffic(int trafficBit, String rgbOfString) {
        this.trafficBit = trafficBit;
        this.rgbOfString = rgbOfString;
        parseRGBColor();
    }

    /**
     * Reads the first nine characters as three three-digit decimal components. For example
     * "255128000" gives r=255, g=128, b=0. A null string or one shorter than nine characters
     * leaves color unchanged. Non-digit text makes Integer.parseInt throw out of the constructor.
     */
    private void parseRGBColor() {
        if (rgbOfString != null && rgbOfString.length() >= 9) {
            int r = Integer.parseInt(rgbOfString.substring(0, 3));
            int g = Integer.parseInt(rgbOfString.substring(3, 6));
            int b = Integer.parseInt(rgbOfString.substring(6, 9));
            color = Color.rgb(r, g, b);
        }
    }

    @Nullable
    private TotalNaviResponse.Landmark searchLandmark(@NonNull List<TotalNaviResponse.Landmark> landmarks, @Nullable String id) {
        if (id == null) {
            return null;
        }
        for (TotalNaviResponse.Landmark landmark : landmarks) {
            if (id.equals(landmark.id)) {
                return landmark;
            }
        }

        return null;
    }

    public int getColor() {
        return color;
    }

    /**
     * 区間サマリから生成するconstructor
     * @param sectionsSummary セクションサマリ
     * @param landmarks ランドマークの一覧
     */
    public NKSummaryOfTraffic(TotalNaviResponse.Route.SectionsSummary sectionsSummary, @NonNull List<TotalNaviResponse.Landmark> landmarks) {
        this.trafficBit = sectionsSummary.trafficFlag;
        this.rgbOfString = sectionsSummary.color;
        this.time = sectionsSummary.time;
        // Prefers the rail name. Otherwise it keeps only the text before the first "・" in the
        // name. For example "A線・B線" becomes "A線", and a name without the separator is kept whole.
        if (!TextUtils.isEmpty(sectionsSummary.railName)) {
            this.name = sectionsSummary.railName;
        } else if (sectionsSummary.name != null) {
            this.name = sectionsSummary.name.split("・")[0];
        }
        this.transfer_on_id = sectionsSummary.transferOnId;
        TotalNaviResponse.Landmark transferOnLandmark = searchLandmark(landmarks, this.transfer_on_id);
        if (transferOnLandmark != null) {
            this.transfer_on_name = transferOnLandmark.name;
        }

        this.transfer_off_id = sectionsSummary.transferOffId;
        TotalNaviResponse.Landmark transferOffLandmark = searchLandmark(landmarks, this.transfer_off_id);
        if (transferOffLandmark != null) {
            this.transfer_off_name = transferOffLandmark.name;
        }
        this.max_congestion_level = sectionsSummary.maxCongestionLevel;
        this.rail_congestion_level = sectionsSummary.railCongestionLevel;
        // Only a non-empty status list replaces the default shared empty list, with each entry
        // converted. The response list itself must not be null.
        if (!sectionsSummary.lsStatusList.isEmpty()) {
            List<NKLsStatus> ls_status_list = new ArrayList<>();
            for (TotalNaviResponse.Route.SectionsSummary.LsStatus ls_status : sectionsSummary.lsStatusList) {
                ls_status_list.add(new NKLsStatus(ls_status.code, ls_status.message));
            }
            this.ls_status = ls_status_list;
        }
        // Must run after rgbOfString has been assigned above.
        this.parseRGBColor();
    }

    public int getTrafficBit() {
        return trafficBit;
    }

    /**
     * @param color 色
     */
    public void setColor(int color) {
        // Overrides the parsed colour directly.
        this.color = color;
    }

    /**
     * @param rgbOfString RGBを3桁ずつ並べた文字列
     */
    public void setRgbOfString(String rgbOfString) {
        // Only stores the string. The parse is not re-run, so getColor keeps returning the earlier
        // value.
        this.rgbOfString = rgbOfString;
    }

    /**
     * @param trafficBit 交通手段
     */
    public void setTrafficBit(int trafficBit) {
        this.trafficBit = trafficBit;
    }
}
