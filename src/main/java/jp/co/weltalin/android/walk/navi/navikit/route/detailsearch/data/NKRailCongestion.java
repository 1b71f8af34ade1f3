/*
 * Captures one rail congestion entry of a route section as a Serializable object with final
 * fields. Names, ids, direction, level and the two float measures are copied unchanged, and the
 * start and end strings are parsed into Date values through DateUtil.
 */
package jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Date;

import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.DateUtil;

import app.net2.TotalNaviResponse;

public class NKRailCongestion implements Serializable {
    private final String railName;
    private final String recordId;
    private final String rescueId;
    /**
     * stationId is an int, while recordId and rescueId stay strings, matching their types in the
     * response.
     */
    private final int stationId;
    private final String direction;
    private final int level;
    private final float predictSearchNum;
    private final float congestionRate;
    private final Date start;
    private final Date end;

    public NKRailCongestion(final TotalNaviResponse.Route.Section.RailCongestion legRailCongestion) {
        this.railName = legRailCongestion.railName;
        this.recordId = legRailCongestion.recordId;
        this.rescueId = legRailCongestion.rescueId;
        this.stationId = legRailCongestion.stationId;
        this.direction = legRailCongestion.direction;
        this.level = legRailCongestion.level;
        this.predictSearchNum = legRailCongestion.predictSearchNum;
        this.congestionRate = legRailCongestion.congestionRate;
        this.start = DateUtil.parseCompactDate(legRailCongestion.start);
        this.end = DateUtil.parseCompactDate(legRailCongestion.end);
    }

    public float getCongestionRate() {
        return congestionRate;
    }

    @NonNull public String getDirection() {
        return direction;
    }

    public @Nullable Date getEnd() {
        return end;
    }

    public int getLevel() {
        return level;
    }

    public float getPredictSearchNum() {
        return predictSearchNum;
    }

    public @NonNull String getRailName() {
        return railName;
    }

    public @NonNull String getRecordId() {
        return recordId;
    }

    public @NonNull String getRescueId() {
        return rescueId;
    }

    public @Nullable Date getStart() {
        return start;
    }

    public int getStationId() {
        return stationId;
    }
}
