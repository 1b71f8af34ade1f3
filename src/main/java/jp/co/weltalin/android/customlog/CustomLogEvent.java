package jp.co.weltalin.android.customlog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * バッファに積まれ、送信される1件のログ。
 */
public final class CustomLogEvent {

    /** ログの種類 */
    public enum EventType { LINKVIEWS, CLICK, EVENT, DUMMY }

    public EventType eventType;
    public long hierarchyId;
    public String scenarioId;
    public CustomLogPageData pageData;
    public LogEntryList linkViews;
    public LinkParams linkParams;
    public long timestamp;

    public void init(EventType eventType, long hierarchyId, String scenarioId,
                     CustomLogPageData pageData, LogEntryList linkViews, LinkParams linkParams) {
        this.eventType = eventType;
        this.hierarchyId = hierarchyId;
        this.scenarioId = scenarioId;
        this.pageData = pageData;
        this.linkViews = linkViews;
        this.linkParams = linkParams;
        this.timestamp = System.currentTimeMillis();
    }

    /**
     * 送信1行分の JSON（pageData の各値に種別、時刻、hierarchyId、リンク情報を加えたもの）。
     */
    public JSONObject toJSONObject() {
        JSONObject row = pageData != null ? pageData.toJSONObject() : new JSONObject();
        try {
            row.put("_cl_type", eventType.name().toLowerCase());
            row.put("_cl_ts", Long.toString(timestamp / 1000));
            if (hierarchyId != 0) {
                row.put("_cl_hid", Long.toString(hierarchyId));
            }
            if (scenarioId != null) {
                row.put("_cl_sid", scenarioId);
            }
            if (linkViews != null && !linkViews.isEmpty()) {
                row.put(CustomLogger.KEY_LINKS, linkViews.toJsonArray());
            }
            if (linkParams != null) {
                row.put(CustomLogger.KEY_LINKDATA, linkParams.toJSONObject());
            }
        } catch (JSONException e) {
            CustomLogUtil.logWarn(CustomLogUtil.getStackTraceString(e));
        }
        return row;
    }

    public JSONObject toJson() {
        return toJSONObject();
    }
}
