/*
 * Holds one scenario's pattern assignment and converts it to and from JSON. fromJson never returns
 * null: a null input or any failure while reading yields a record of zeros and empty strings.
 * retryDuration and status are mutable so fetchers can cap the retry and overwrite the status
 * before caching; toJson returns null when a put fails.
 */
package jp.co.weltalin.android.mfn;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public final class PatternRecord {
    public final Long startTime;
    public final Long endTime;
    public Long retryDuration;
    public final String scenarioId;
    public final String patternId;
    public String status;
    public final HashMap<String, String> configuration;

    public PatternRecord(Long startTime, Long endTime, Long retryDuration, String scenarioId, String patternId, String status, HashMap<String, String> configuration) {
        this.scenarioId = scenarioId;
        this.patternId = patternId;
        this.status = status;
        this.configuration = configuration;
        this.startTime = startTime;
        this.endTime = endTime;
        this.retryDuration = retryDuration;
    }

    /**
     * scenario_id, status and retry_duration are required; pattern_id, start_time, end_time and
     * configuration are optional and stay null when absent.
     */
    public static PatternRecord fromJson(JSONObject json) {
        PatternRecord patternRecord = null;
        if (json == null) {
            patternRecord = new PatternRecord(0L, 0L, 0L, "", "", "", new HashMap<String, String>());
            return patternRecord;
        }

        try {
            String patternId = null;

            if (json.has("pattern_id")) {
                patternId = json.getString("pattern_id");
            }

            String scenarioId = json.getString("scenario_id");
            String status = json.getString("status");
            Long retryDuration = json.getLong("retry_duration");
            Long startTime = null;
            Long endTime = null;
            // Stays null when the configuration key is missing, unlike the fallback records, which
            // get an empty map.
            HashMap<String, String> configurationJsonMap = null;
            JSONObject configurationJson;

            if (json.has("start_time")) {
                startTime = json.getLong("start_time");
            }
            if (json.has("end_time")) {
                endTime = json.getLong("end_time");
            }
            if (json.has("configuration")) {
                configurationJsonMap = new HashMap<>();
                configurationJson = json.getJSONObject("configuration");

                for (Iterator<String> iterator = configurationJson.keys(); iterator.hasNext(); ) {
                    String key = iterator.next();
                    // getString coerces non-string values, so {"color":"red","n":3} becomes a map
                    // of color to "red" and n to "3".
                    configurationJsonMap.put(key, configurationJson.getString(key));
                }
            }

            patternRecord = new PatternRecord(startTime, endTime, retryDuration, scenarioId, patternId, status, configurationJsonMap);
        } catch (Exception e) {
            json.toString();

            patternRecord = new PatternRecord(0L, 0L, 0L, "", "", "", new HashMap<String, String>());
        }

        return patternRecord;
    }

    /**
     * Keys whose value is null, such as the null times of a placeholder record, are dropped by
     * JSONObject.put, so fromJson reads them back as null.
     */
    public static JSONObject toJson(PatternRecord patternRecord) {
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("pattern_id", patternRecord.patternId);
            json.put("scenario_id", patternRecord.scenarioId);
            json.put("status", patternRecord.status);
            json.put("start_time", patternRecord.startTime);
            json.put("end_time", patternRecord.endTime);
            json.put("retry_duration", patternRecord.retryDuration);
        } catch (Exception e) {
            return null;
        }

        HashMap<String, String> map = patternRecord.configuration;

        // A null configuration produces no configuration key, which fromJson turns back into a
        // null map.
        if (map == null) {
            return json;
        }

        try {
            JSONObject configuration = new JSONObject();
            for (String key : map.keySet()) {
                configuration.put(key, map.get(key));
            }

            json.put("configuration", configuration);
        } catch (Exception e) {
            return null;
        }

        return json;
    }
}
