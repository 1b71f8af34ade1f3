/*
 * Holds one experiment assignment (bucket, experiment id, status, optional start and end times,
 * retry duration and string values) and converts it to and from the JSON stored by
 * ExperimentStore. fromJson never throws: null or malformed input yields a placeholder record with
 * zero times and empty strings. toJson is its counterpart, so a record written by toJson reads
 * back with the same fields.
 */
package jp.co.weltalin.android.mfn;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public final class ExperimentRecord {
    public final String bucketId;
    public final String experimentId;
    public final String status;
    public final Long startTime;
    public final Long endTime;
    /**
     * The only non-final field; ExperimentStore.isExpired adds it to the cache epoch to decide
     * expiry.
     */
    public Long retryDuration;
    public final HashMap values;

    public ExperimentRecord(Long startTime, Long endTime, Long retryDuration, String bucketId, String experimentId,
                            String status, HashMap values) {
        this.bucketId = bucketId;
        this.experimentId = experimentId;
        this.status = status;
        this.startTime = startTime;
        this.endTime = endTime;
        this.retryDuration = retryDuration;
        this.values = values;
    }

    /**
     * experiment_id, status and retry_duration are required; a missing one throws inside the try
     * and yields the placeholder. bucket_id, start_time and end_time become null when absent, and
     * values is null when its key is absent.
     */
    public static ExperimentRecord fromJson(JSONObject jsonObject) {
        Long endTime;
        Long startTime;
        if (jsonObject == null) {
            return new ExperimentRecord(0L, 0L, 0L, "", "", "", new HashMap());
        }
        try {
            String string = jsonObject.has("bucket_id") ? jsonObject.getString("bucket_id") : null;
            String string2 = jsonObject.getString("experiment_id");
            String string3 = jsonObject.getString("status");
            Long retryDuration = jsonObject.getLong("retry_duration");
            if (jsonObject.has("start_time")) {
                startTime = jsonObject.getLong("start_time");
            } else {
                startTime = null;
            }
            if (jsonObject.has("end_time")) {
                Long endTime2 = jsonObject.getLong("end_time");
                endTime = endTime2;
            } else {
                endTime = null;
            }
            HashMap hashMap3 = null;
            if (jsonObject.has("values")) {
                HashMap hashMap = new HashMap();
                JSONObject jSONObject = jsonObject.getJSONObject("values");
                Iterator keys = jSONObject.keys();
                while (true) {
                    // Assigned on every pass, so a present but empty "values" object gives an
                    // empty map rather than null.
                    hashMap3 = hashMap;
                    if (!keys.hasNext()) {
                        break;
                    }
                    String key = (String) keys.next();
                    hashMap.put(key, jSONObject.getString(key));
                }
            }
            // Constructor argument order differs from the JSON order: times and retry duration
            // come first, then bucket, experiment id, status and values.
            return new ExperimentRecord(startTime, endTime, retryDuration, string, string2, string3, hashMap3);
        } catch (Exception e) {
            jsonObject.toString();
            return new ExperimentRecord(0L, 0L, 0L, "", "", "", new HashMap());
        }
    }

    /**
     * org.json's put with a null value stores no key, so null bucket_id, start_time or end_time
     * are left out and read back as null by fromJson. Any failure, including a null record,
     * returns null instead of throwing.
     */
    public static JSONObject toJson(ExperimentRecord record) {
        org.json.JSONObject jSONObject;
        try {
            jSONObject = new JSONObject();
            jSONObject.put("bucket_id", record.bucketId);
            jSONObject.put("experiment_id", record.experimentId);
            jSONObject.put("status", record.status);
            jSONObject.put("start_time", record.startTime);
            jSONObject.put("end_time", record.endTime);
            jSONObject.put("retry_duration", record.retryDuration);
            HashMap hashMap = record.values;
            if (hashMap != null) {
                JSONObject jSONObject2 = new JSONObject();
                Iterator it = hashMap.keySet().iterator();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    jSONObject2.put(key, hashMap.get(key));
                }
                // Written only when values is non-null, so a null map stays null after a round
                // trip.
                jSONObject.put("values", jSONObject2);
            }
        } catch (Exception e) {
            return null;
        }
        return jSONObject;
    }
}
