/*
 * List of LogEntry maps that converts to and from a JSON array. toJsonArray serializes each entry
 * with AbstractLogMap.toJSONObject. parseJson rebuilds entries through LogEntry.put, so keys and
 * values must pass the same checks as any other put.
 */
package jp.co.weltalin.android.customlog;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Entry記録用のリスト。
 */
public final class LogEntryList extends ArrayList<LogEntry> {

    /**
     * Convert {@link LogEntryList} to JSON representation with entry name-value pairs as a part of
     * the corresponding request parameters.
     *
     * @return {@link JSONArray} contains all entries data
     */
    public JSONArray toJsonArray() {
        JSONArray array = new JSONArray();

        for (int i = 0, size = this.size(); i < size; i++) {
            final LogEntry log = this.get(i);
            // Entries that fail to convert appear as empty objects, keeping array positions
            // aligned with list indices.
            array.put(log.toJSONObject());
        }

        return  array;
    }

    public static LogEntryList parseJson(final String json) {
        LogEntryList links = new LogEntryList();
        try {
            // JSON 配列文字列をパースします。
            if (CustomLogUtil.isNotEmpty(json)) {
                final JSONArray logList = new JSONArray(json);

                // A non-object element makes getJSONObject throw, which ends parsing at the outer
                // catch and returns the entries read so far.
                for (int i = 0; i < logList.length(); i++) {
                    final JSONObject jsonObject = logList.getJSONObject(i);
                    final String entryString = jsonObject.toString();

                    LogEntry log = new LogEntry();
                    try {
                        if (CustomLogUtil.isNotEmpty(entryString)) {
                            final JSONObject entryJson = new JSONObject(entryString);
                            final Iterator<String> entryKeys = entryJson.keys();
                            while (entryKeys.hasNext()) {
                                final String key = entryKeys.next();
                                // Keys rejected by putInternal are dropped, and accepted values
                                // are stored as strings.
                                log.put(key, entryJson.get(key));
                            }
                        }
                    } catch (Exception e){
                        CustomLogUtil.logWarning(CustomLogUtil.getStackTraceString(e));
                    }
                    // An entry that fails partway is still added with whatever keys were accepted
                    // before the failure.
                    links.add(log);
                }
            }
        } catch (Exception e) {
            CustomLogUtil.logWarning(CustomLogUtil.getStackTraceString(e));
        }

        return links;
    }
}
